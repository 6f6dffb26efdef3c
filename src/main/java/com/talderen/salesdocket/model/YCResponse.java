/*
 * Carries the result of one web call: the body as a string, a File or a Drawable, an error flag,
 * and the id, adapter position, View, listener and response type that mirror fields of YCRequest.
 * Values are set and read field by field; nothing here checks which result form is filled.
 */
package com.talderen.salesdocket.model;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.listener.WebHandlerListener;

import java.io.File;

public class YCResponse {
    private Drawable drawable;
    private File file;
    /**
     * Unset ids and positions read as 0, the same as a real first adapter row.
     */
    private int id, adapterPosition;
    private View view;
    private Constants.RESPONSE_TYPE responseType;
    private String responseString;
    private WebHandlerListener listener;
    /**
     * Starts false, so a response counts as successful unless setError(true) is called.
     */
    private boolean error = false;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }

    public void setAdapterPosition(int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public Constants.RESPONSE_TYPE getResponseType() {
        return responseType;
    }

    public void setResponseType(Constants.RESPONSE_TYPE responseType) {
        this.responseType = responseType;
    }

    public String getResponseString() {
        return responseString;
    }

    public void setResponseString(String responseString) {
        this.responseString = responseString;
    }

    public WebHandlerListener getListener() {
        return listener;
    }

    public void setListener(WebHandlerListener listener) {
        this.listener = listener;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }
}
