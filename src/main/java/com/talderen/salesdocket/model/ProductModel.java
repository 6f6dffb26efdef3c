/*
 * Describes one product choice as a chain of brand, model, variant and segment, each with an int
 * id and a name, plus segment description and icon, model image and description, engine type and a
 * selected flag.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so changing the fields changes the derived id
 * and breaks reading older serialized forms.
 */
public class ProductModel implements Serializable {

    /**
     * Each id and its name are set separately; changing the id does not update the name, so both
     * must be set together to stay matching.
     */
    private int brandID;
    private String brandName;
    private int modelID;
    private String modelName;
    private int variantID;
    private String variantName;
    private int segmentID;
    private String segmentName;
    private String segmentDescription;
    /**
     * segmentIcon and modelImage are plain Strings; nothing here loads or checks what they refer
     * to.
     */
    private String segmentIcon;
    private String modelImage;
    private String modelDescription;
    private String engineType;
    /**
     * selected lives on the instance and defaults to false, so one shared instance shows the same
     * state to every holder.
     */
    private boolean selected;

    public int getBrandID() {
        return brandID;
    }

    public void setBrandID(int brandID) {
        this.brandID = brandID;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getModelID() {
        return modelID;
    }

    public void setModelID(int modelID) {
        this.modelID = modelID;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public int getVariantID() {
        return variantID;
    }

    public void setVariantID(int variantID) {
        this.variantID = variantID;
    }

    public String getVariantName() {
        return variantName;
    }

    public void setVariantName(String variantName) {
        this.variantName = variantName;
    }

    public void setSegmentID(int segmentID) {
        this.segmentID = segmentID;
    }

    public String getSegmentName() {
        return segmentName;
    }

    public void setSegmentName(String segmentName) {
        this.segmentName = segmentName;
    }

    public void setSegmentDescription(String segmentDescription) {
        this.segmentDescription = segmentDescription;
    }

    public void setSegmentIcon(String segmentIcon) {
        this.segmentIcon = segmentIcon;
    }

    public void setModelImage(String modelImage) {
        this.modelImage = modelImage;
    }

    public void setModelDescription(String modelDescription) {
        this.modelDescription = modelDescription;
    }

    public String getEngineType() {
        return engineType;
    }

    public void setEngineType(String engineType) {
        this.engineType = engineType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
