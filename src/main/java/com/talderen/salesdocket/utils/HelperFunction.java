package com.talderen.salesdocket.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.SalesDocketException;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.Util;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.model.YCResponse;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

/**
 * Static helpers shared by the screens: text and JSON checks, toasts, form validation, radio
 * group state, the lead detail and notification requests, and the query string of GET requests.
 */
public final class HelperFunction {

    private HelperFunction() {
    }

    /**
     * True when the text holds at least one character, so callers read it as "not empty".
     */
    public static boolean checkStringEmpty(String text) {
        // Whitespace counts as content, so " " is not empty. checkEditTextField trims instead.
        return text != null && text.length() > 0;
    }

    /**
     * True when the object holds the key with a non-null value, so a get call on that key is safe.
     */
    public static boolean hasJSON(JSONObject jsonObject, String key) {
        // A key present with a JSON null value, as in {"a":null}, gives false.
        return jsonObject != null && key != null && jsonObject.has(key) && !jsonObject.isNull(key);
    }

    public static void makeToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isValidEmail(CharSequence target) {
        return Util.isValidEmail(target);
    }

    /**
     * Shows every character but the last four as '*', for example 9876543210 becomes
     * ******3210. Screens keep the real number in the view's tag and look for '*' to tell a masked
     * text from a typed one.
     */
    public static String getMobileNumMask(String mobileNumber) {
        if (mobileNumber == null) {
            return null;
        }
        int visible = 4;
        // Four characters or fewer come back unmasked.
        if (mobileNumber.length() <= visible) {
            return mobileNumber;
        }
        StringBuilder masked = new StringBuilder();
        for (int i = 0; i < mobileNumber.length() - visible; i++) {
            masked.append('*');
        }
        masked.append(mobileNumber.substring(mobileNumber.length() - visible));
        return masked.toString();
    }

    /**
     * Upper-cases the first letter of every word and leaves the other letters as they are.
     */
    public static String captializeAllFirstChar(String text) {
        if (text == null || text.length() == 0) {
            return text;
        }
        StringBuilder result = new StringBuilder(text.length());
        boolean wordStart = true;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Only whitespace starts a word, so "mary-jane o'neil" becomes "Mary-jane O'neil".
            if (Character.isWhitespace(c)) {
                wordStart = true;
                result.append(c);
            } else if (wordStart) {
                result.append(Character.toUpperCase(c));
                wordStart = false;
            } else {
                result.append(c);
            }
        }
        return result.toString();
    }

    /** The url with the params as its query string (WebHandler's GET); see Util.getCompleteUri. */
    public static String replaceLastComma(String url, JSONObject params) throws SalesDocketException {
        return Util.getCompleteUri(url, params);
    }

    /**
     * The query parameters every report request carries: the designation or the outlet picked in
     * the drawer (MainActivity stores one and clears the other). Nothing is added when neither is
     * picked, so the server reports for the signed-in user.
     */
    public static JSONObject setReportingParams(Context context) {
        JSONObject params = new JSONObject();
        SalesDocketUserSpace userSpace = SalesDocketUserSpace.getInstance(context);
        try {
            String designationID = userSpace.getSelectedDesignatonID();
            String organizationID = userSpace.getSelectedOrganizationID();
            if (checkStringEmpty(designationID)) {
                params.put("designation_id", designationID);
            }
            if (checkStringEmpty(organizationID)) {
                params.put("organization_id", organizationID);
            }
        } catch (JSONException e) {
            // A failed put is logged and the params built so far are returned.
            Log.e(HelperFunction.class.getName(), e.getMessage(), e);
        }
        return params;
    }

    /**
     * Fetches one lead; the reply reaches the listener as a LEAD_DETAIL response.
     */
    public static void getLeadDetailsByID(Context context, WebHandlerListener listener, String leadID) {
        getLeadDetailsByID(context, listener, leadID, true);
    }

    /**
     * useProgressDialog false fetches the lead without the blocking progress dialog.
     */
    public static void getLeadDetailsByID(Context context, WebHandlerListener listener, String leadID, boolean useProgressDialog) {
        try {
            WebHandler handler = new WebHandler(context, useProgressDialog);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            // leadID goes into the path as is, so it must not hold characters that need encoding.
            request.setUrl("https://www.crmhost.example/lead/" + leadID);
            request.setParams(new JSONObject());
            request.setResponseType(Constants.RESPONSE_TYPE.LEAD_DETAIL);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(HelperFunction.class.getName(), e.getMessage(), e);
        }
    }

    /**
     * Builds the lead from a LEAD_DETAIL reply ({"status":"1","data":{...}}). Returns null when
     * the reply carries no lead.
     */
    public static LeadMasterModel getLeadMasterModel(YCResponse response, Context context) {
        try {
            JSONObject obj = new JSONObject(response.getResponseString());
            if (hasJSON(obj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                return new LeadMasterModel(obj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name()));
            }
        } catch (JSONException e) {
            Log.e(HelperFunction.class.getName(), e.getMessage(), e);
        }
        return null;
    }

    /**
     * Asks for the first page of notifications; the reply reaches the listener as
     * GET_NOTIFICATIONS, whose data.total is the unread count the badge shows.
     */
    public static void populateNotification(Context context, WebHandlerListener listener) {
        try {
            // No progress dialog, so the badge refresh does not block the screen.
            WebHandler handler = new WebHandler(context, false);
            YCRequest request = new YCRequest();
            request.setListener(listener);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("https://www.crm-backend.example/notifications/android");
            request.setParams(new JSONObject());
            request.setResponseType(Constants.RESPONSE_TYPE.GET_NOTIFICATIONS);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(HelperFunction.class.getName(), e.getMessage(), e);
        }
    }

    /**
     * False, with the message set as the field's error, when the value is empty or blank.
     */
    public static boolean checkEditTextField(String value, EditText editText, String message) {
        // Blank counts as empty here, unlike checkStringEmpty.
        if (value == null || value.trim().length() == 0) {
            editText.setError(message);
            // Each failing call takes the focus, so when a caller checks every field the last
            // failing one ends up focused.
            editText.requestFocus();
            return false;
        }
        // Clears an error left by an earlier failed check.
        editText.setError(null);
        return true;
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view's window token still lets the keyboard be
            // hidden.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Marks the group with the tag value when one of its buttons is checked, and gives the checked
     * button the selected state (its background and text colour selectors show it); the other
     * buttons lose it.
     */
    public static void updateRadioGroupSelection(RadioGroup radioGroup, Context context, String tagValue) {
        boolean anyChecked = markCheckedButtons(radioGroup);
        // The tag is cleared when no button is checked, so a stale value does not pass
        // checkRadioGroupSelection.
        radioGroup.setTag(anyChecked ? tagValue : null);
    }

    /**
     * True when a button of the group is checked; otherwise the message is shown and false is
     * returned.
     */
    public static boolean checkRadioGroupSelection(RadioGroup radioGroup, Context context, String tagValue, int messageResID) {
        // The group's tag also counts as a selection. tagValue must not be null.
        if (radioGroup.getCheckedRadioButtonId() != -1 || tagValue.equals(radioGroup.getTag())) {
            return true;
        }
        makeToast(context, context.getString(messageResID));
        return false;
    }

    /**
     * Unchecks every button of the group and clears the group's tag and selected states.
     */
    public static void removeRadioGroupSelection(RadioGroup radioGroup, Context context, String tagValue) {
        radioGroup.clearCheck();
        // Runs after clearCheck so every button, nested ones too, loses its selected state.
        markCheckedButtons(radioGroup);
        // Clears the tag only when it holds this tagValue. Any other value is kept.
        if (tagValue.equals(radioGroup.getTag())) {
            radioGroup.setTag(null);
        }
    }

    private static boolean markCheckedButtons(ViewGroup viewGroup) {
        boolean anyChecked = false;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof RadioButton) {
                boolean checked = ((RadioButton) child).isChecked();
                child.setSelected(checked);
                anyChecked |= checked;
            } else if (child instanceof ViewGroup) {
                anyChecked |= markCheckedButtons((ViewGroup) child);
            }
        }
        return anyChecked;
    }

    /**
     * Enables or disables every view under the group; the views passed after it stay enabled, so
     * a read-only screen can still be left with its navigation buttons.
     */
    public static void enableDisableViewGroup(ViewGroup viewGroup, boolean enabled, View... keepEnabled) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            child.setEnabled(enabled);
            if (child instanceof ViewGroup) {
                // Passes keepEnabled down the recursion, so the kept views are re-enabled at every
                // level.
                enableDisableViewGroup((ViewGroup) child, enabled, keepEnabled);
            }
        }
        // Runs after the loop so a kept view inside the group ends enabled even though the loop
        // disabled it.
        if (keepEnabled != null) {
            for (View view : keepEnabled) {
                if (view != null) {
                    view.setEnabled(true);
                }
            }
        }
    }

    /**
     * A local file for a picked or captured image: the file itself for a file Uri, the media
     * store's path for a content Uri when it has one, else a copy of the content in the cache
     * directory.
     */
    public static File getFile(Uri uri, Context context) {
        // A Uri with no scheme is read as a plain file path.
        if ("file".equalsIgnoreCase(uri.getScheme()) || uri.getScheme() == null) {
            return new File(uri.getPath());
        }
        Cursor cursor = null;
        try {
            // The DATA column may be missing, null or point to a missing file. Each of these falls
            // through to the copy below.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    String path = cursor.getString(index);
                    if (checkStringEmpty(path) && new File(path).exists()) {
                        return new File(path);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(HelperFunction.class.getName(), e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        String name = uri.getLastPathSegment();
        // getName strips any path parts from the segment, so the copy stays in the cache
        // directory. A later pick with the same name overwrites it.
        File copy = new File(context.getCacheDir(), "picked_" + (name == null ? "file" : new File(name).getName()));
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            outputStream = new FileOutputStream(copy);
            // The copy is returned even when this fails, so it may be empty or absent.
            IOUtils.copy(inputStream, outputStream);
        } catch (IOException e) {
            Log.e(HelperFunction.class.getName(), e.getMessage(), e);
        } finally {
            IOUtils.closeQuietly(inputStream);
            IOUtils.closeQuietly(outputStream);
        }
        return copy;
    }

    /**
     * Decided from the file name's extension (jpg, png, gif, bmp, webp ...).
     */
    public static boolean isImage(File file) {
        String mimeType = URLConnection.guessContentTypeFromName(file.getName());
        // Covers extensions the name-based guess does not know.
        if (mimeType == null) {
            String name = file.getName().toLowerCase();
            return name.endsWith(".webp") || name.endsWith(".jpeg") || name.endsWith(".jpg");
        }
        return mimeType.startsWith("image/");
    }
}
