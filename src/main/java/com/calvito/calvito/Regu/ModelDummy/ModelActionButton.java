package com.calvito.calvito.Regu.ModelDummy;

/**
 * One button of the member action grid: its label, icon and action code (StatusAttendance.ACTION_*).
 */
public class ModelActionButton {

    private final String title;
    /**
     * drawableImage is a drawable resource id; typeActionButton is a StatusAttendance.ACTION_*
     * code.
     */
    private final int drawableImage;
    private final int typeActionButton;

    public ModelActionButton(String title, int drawableImage, int typeActionButton) {
        this.title = title;
        this.drawableImage = drawableImage;
        this.typeActionButton = typeActionButton;
    }

    public String getTitle() {
        return title;
    }

    public int getDrawableImage() {
        return drawableImage;
    }

    public int getTypeActionButton() {
        return typeActionButton;
    }
}
