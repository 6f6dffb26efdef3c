/*
 * Pairs a file name with a size text for one brochure entry; the no-argument constructor leaves
 * both null until the setters run.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;

public class Brochure implements Serializable {

    private String fileName;
    private String size;

    public Brochure(){}
    public Brochure(String fileName, String size){
        this.fileName = fileName;
        this.size =size;
    }
    public String getFileName() {
        return fileName;
    }

    public void setFileName(String name) {
        this.fileName = name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String genre) {
        this.size = genre;
    }
}
