package com.zalrobex.weplansdk

/**
 * A neighbouring cell: its technology, identity and, when measured, its signal.
 */
interface SecondaryCell<I : SecondaryIdentity, S : SecondarySignal> {
    val type: CellType
    val identity: I
    val signal: S?

    companion object {
        /**
         * The type is the one whose own identity class the identity belongs to (UNKNOWN and CDMA
         * have only the base class); UNKNOWN when none.
         */
        operator fun invoke(identity: SecondaryIdentity, signal: SecondarySignal?): SecondaryCell<SecondaryIdentity, SecondarySignal> {
            val cellType = CellType.values().firstOrNull {
                it.secondaryClasses.identityClass.let { c -> c != SecondaryIdentity::class.java && c.isInstance(identity) }
            } ?: CellType.UNKNOWN
            return object : SecondaryCell<SecondaryIdentity, SecondarySignal> {
                override val type: CellType = cellType
                override val identity: SecondaryIdentity = identity
                override val signal: SecondarySignal? = signal
            }
        }
    }
}
