/*
 * Holds a list of ModelNamaAbsenGroup records behind a getter and setter. The list is null until
 * set, and the getter returns the stored reference itself.
 */
package com.calvito.calvito.Absensi.ModelDummy.SearchNama;

import java.util.List;

public class ModelNamaWrapper {

    private List<ModelNamaAbsenGroup> parameterDefinitions;

    public List<ModelNamaAbsenGroup> getParameterDefinitions() {
        return parameterDefinitions;
    }

    public void setParameterDefinitions(List<ModelNamaAbsenGroup> parameterDefinitions) {
        this.parameterDefinitions = parameterDefinitions;
    }
}
