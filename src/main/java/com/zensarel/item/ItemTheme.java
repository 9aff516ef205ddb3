package com.zensarel.item;

/**
 * One colour theme: the pair of colours that the toolbar gradient runs between.
 */
public class ItemTheme {

    private final String id;
    private final int firstColor;
    private final int secondColor;

    public ItemTheme(String id, int firstColor, int secondColor) {
        this.id = id;
        this.firstColor = firstColor;
        this.secondColor = secondColor;
    }

    public String getId() {
        return id;
    }

    public int getFirstColor() {
        return firstColor;
    }

    public int getSecondColor() {
        return secondColor;
    }
}
