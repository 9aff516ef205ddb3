package com.zalrobex.weplansdk

/**
 * The identity and signal types of one cell technology. The NR, LTE and WCDMA ones are plain
 * values that Gson reads and writes field by field.
 */
class SecondaryCellClasses(val identityClass: Class<*>, val signalClass: Class<*>)

data class SecondaryNrCellIdentity(val pci: Int = Int.MAX_VALUE, val nrarfcn: Int = Int.MAX_VALUE) : SecondaryIdentity {
    override val jsonClass: Class<*> get() = SecondaryNrCellIdentity::class.java
}

data class SecondaryNrCellSignal(val ssRsrp: Int = Int.MAX_VALUE) : SecondarySignal {
    override val jsonClass: Class<*> get() = SecondaryNrCellSignal::class.java
}

data class SecondaryLteCellIdentity(val pci: Int = Int.MAX_VALUE, val earfcn: Int = Int.MAX_VALUE) : SecondaryIdentity {
    override val jsonClass: Class<*> get() = SecondaryLteCellIdentity::class.java
}

data class SecondaryLteCellSignal(val rsrp: Int = Int.MAX_VALUE) : SecondarySignal {
    override val jsonClass: Class<*> get() = SecondaryLteCellSignal::class.java
}

data class SecondaryWcdmaCellIdentity(val psc: Int = Int.MAX_VALUE, val uarfcn: Int = Int.MAX_VALUE) : SecondaryIdentity {
    override val jsonClass: Class<*> get() = SecondaryWcdmaCellIdentity::class.java
}

data class SecondaryWcdmaCellSignal(val rscp: Int = Int.MAX_VALUE) : SecondarySignal {
    override val jsonClass: Class<*> get() = SecondaryWcdmaCellSignal::class.java
}
