package com.calvito.calvito.Instruksi.ModelDummy;

/**
 * EventBus event of the category sheet: the category picked and the screen ("from") that asked.
 */
public class SearchCategoryInstruksi {
    private final String source;
    private final String name;
    private final int category;

    /**
     * All fields are final, so no subscriber can change an event once it has been posted.
     */
    public SearchCategoryInstruksi(String source, String name, int category) {
        this.source = source;
        this.name = name;
        this.category = category;
    }

    public String getSource() {
        return source;
    }

    public String getName() {
        return name;
    }

    public int getCategory() {
        return category;
    }
}
