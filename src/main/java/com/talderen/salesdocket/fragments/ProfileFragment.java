/*
 * Shows the stored user's profile in editable fields and sends changes to the server. initViews
 * fills the fields from the first user in the local database and wires the update button. That
 * button runs validate and, only if it passes, posts the five fields as a PROFILE_UPDATE request.
 * processResponse answers that request: on status "ok" it shows a toast and writes the field
 * values back to the local user row with id 1, so the local copy changes only after the server
 * accepts.
 */
package com.talderen.salesdocket.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.Util;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.User;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.model.YCResponse;
import com.talderen.salesdocket.persistance.SalesDocketDBHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment extends Fragment implements WebHandlerListener {

    private EditText firstName, lastName, phone, dob, gender;
    private Button update;
    /**
     * Created in initViews and reused by processResponse for the local write-back.
     */
    private SalesDocketDBHelper salesDocketDBHelper;

    public static Fragment newInstance(Context context) {
        Fragment profilefragment = new ProfileFragment();
        return profilefragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        initViews(rootView);

        return rootView;
    }

    private void initViews(View rootView) {

        firstName = (EditText) rootView.findViewById(R.id.firstName);
        lastName = (EditText) rootView.findViewById(R.id.lastName);
        phone = (EditText) rootView.findViewById(R.id.phoneNumber);
        dob = (EditText) rootView.findViewById(R.id.dob);
        gender = (EditText) rootView.findViewById(R.id.gender);
        update = (Button) rootView.findViewById(R.id.update);
        salesDocketDBHelper = new SalesDocketDBHelper(getActivity());
        // Requires at least one stored user, because get(0) on an empty list throws
        // IndexOutOfBoundsException.
        User user= salesDocketDBHelper.selectUsers().get(0);

        //Updating the field from local db
        firstName.setText(user.getFirstName());
        lastName.setText(user.getLastName());
        phone.setText(user.getPhone());
        dob.setText(user.getDob());
        gender.setText(user.getGender());

        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing is sent when a field fails, because validate has already marked that
                // field.
                if (validate()) {
                    try {
                        WebHandler handler = new WebHandler(getActivity(), true);
                        YCRequest request = new YCRequest();
                        request.setListener(ProfileFragment.this);
                        request.setMethod(WebConstant.HTTP_METHOD.POST);
                        request.setUrl("https://www.crm-portal.example/user/me/update");
                        JSONObject params = new JSONObject();
                        params.put(WebConstant.REQ_PARAM_PROFILE_UPDATE.first_name.name(), firstName.getText());
                        params.put(WebConstant.REQ_PARAM_PROFILE_UPDATE.last_name.name(), lastName.getText());
                        params.put(WebConstant.REQ_PARAM_PROFILE_UPDATE.dob.name(), dob.getText());
                        params.put(WebConstant.REQ_PARAM_PROFILE_UPDATE.phone.name(), phone.getText());
                        params.put(WebConstant.REQ_PARAM_PROFILE_UPDATE.gender.name(), gender.getText());
                        request.setParams(params);
                        // The PROFILE_UPDATE type routes the reply to the matching case in
                        // processResponse.
                        request.setResponseType(Constants.RESPONSE_TYPE.PROFILE_UPDATE);
                        handler.execute(request);
                    } catch (Exception e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                }


            }


        });
    }

    /**
     * Checks the fields in a fixed order (first name, last name, date of birth, phone, gender) and
     * stops at the first failure, so each call gives only one field an error and focus. Phone must
     * pass Util.isValidPhone, while the others only need non-empty text.
     */
    private boolean validate() {
        boolean b = false;
        if (!Util.validateTextNotEmpty(firstName.getText().toString())) {
            firstName.setError(getResources().getString(R.string.validate_fname));
            firstName.requestFocus();
        } else if (!Util.validateTextNotEmpty(lastName.getText().toString())) {
            lastName.setError(getResources().getString(R.string.validate_lname));
            lastName.requestFocus();
        } else if (!Util.validateTextNotEmpty(dob.getText().toString())) {
            dob.setError(getResources().getString(R.string.validate_dob));
            dob.requestFocus();
        } else if (!Util.isValidPhone(phone.getText().toString())) {
            phone.setError(getResources().getString(R.string.validate_mobile));
            phone.requestFocus();
        } else if (!Util.validateTextNotEmpty(gender.getText().toString())) {
            gender.setError(getResources().getString(R.string.validate_gender));
            gender.requestFocus();
        } else {
            b = true;
        }

        return b;
    }


    @Override
    public void processResponse(YCResponse response) {


        // Responses flagged as errors are ignored without any message.
        if (!response.isError()) {
            switch (response.getResponseType()) {
                case PROFILE_UPDATE:
                    try {
                        JSONObject obj = new JSONObject(response.getResponseString());
                        // Status is read with a null default, so a reply without it shows nothing.
                        // Values other than "error" and "ok", compared ignoring case, are also
                        // ignored.
                        String status = obj.optString(WebConstant.RES_PARAM_REGISTRATION.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("error")) {
                                Toast.makeText(getActivity(), "Error has occured",Toast.LENGTH_SHORT).show();
                            } else if (status.equalsIgnoreCase("ok")) {
                                Toast.makeText(getActivity(),"Profile Updated Successfully",Toast.LENGTH_SHORT).show();
                                // The local row is built from the fields as they are now, not from
                                // the server's reply.
                                User user= new User();
                                user.setFirstName(firstName.getText().toString());
                                user.setLastName(lastName.getText().toString());
                                user.setDob(dob.getText().toString());
                                user.setPhone(phone.getText().toString());
                                user.setGender(gender.getText().toString());
                                // Writes to the user with id 1L, and the returned value is only
                                // printed.
                                Long stat=salesDocketDBHelper.UpdateUser(user, 1L);
                                System.out.print("Sta  "+stat);
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
