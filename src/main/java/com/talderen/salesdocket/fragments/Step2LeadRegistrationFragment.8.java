package com.talderen.salesdocket.fragments;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.adapters.MainChipViewAdapter;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.FollowupModel;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.Tag;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.HelperFunction;
import com.talderen.salesdocket.utils.TopNavigationValidator;
import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.Chip;
import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.ChipView;
import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.ChipViewAdapter;
import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.OnChipClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Step2LeadRegistrationFragment extends Fragment implements
		WebHandlerListener {
	private View rootView;
	private EditText nameEditText, whenTestDriveEditText, otherReasonEditText;
	private LinearLayout testDriveLinerLayout, testDriveNoLinearLayout;
	private ArrayList<String> variantIDArrayList = new ArrayList<>();
	private LeadMasterModel leadMasterModel;
	ArrayList<Chip> mTagList2;
	private ChipView mTextChipLayout,carNameTextView;
	private String variant, variant_selected;

	private int leadID;
	private RadioButton yesTestDriveRadioButton, noTestDriveRadioButton;
	private Spinner testDriveNoReasonSpinner;

	private String carUsed;

	/**
	 * Adds a chip for the variant, rebuilds the chip view and sets a click handler that removes
	 * the chip and its variant ID.
	 */
	private void initChipView(String VariantName,String variantkey) {
		carNameTextView.setVisibility(View.VISIBLE);
		mTagList2.add(new Tag(VariantName, variantkey));

		ChipViewAdapter adapterLayout = new MainChipViewAdapter(getActivity());
		mTextChipLayout.setAdapter(adapterLayout);
		mTextChipLayout.setChipLayoutRes(R.layout.chip_close);

		// Drop duplicate chips while keeping their order
		Set<Chip> hs = new LinkedHashSet<>();
		hs.addAll(mTagList2);
		mTagList2.clear();
		mTagList2.addAll(hs);


		// Only a non-empty key is recorded, so variantIDArrayList can be shorter than mTagList2.
		if (HelperFunction.checkStringEmpty(variantkey)) {
			variantIDArrayList.add(variantkey);
		}




		// Dedupe the IDs the same way as the chips, keeping insertion order, so an ID added twice
		// is stored once and one chip click removes it fully.
		Set<String> variantHashSet = new LinkedHashSet<>();
		variantHashSet.addAll(variantIDArrayList);
		variantIDArrayList.clear();
		variantIDArrayList.addAll(variantHashSet);

		mTextChipLayout.setChipList(mTagList2);
		mTextChipLayout.setOnChipClickListener(new OnChipClickListener() {
			@Override
			public void onChipClick(Chip chip) {
				if (variantIDArrayList != null
						&& variantIDArrayList.size() > 0) {
					for (int i = 0; i < variantIDArrayList.size(); i++) {
						if (variantIDArrayList.get(i) != null) {
							if (variantIDArrayList.get(i).equalsIgnoreCase(
									String.valueOf(chip.getVariantID()))) {
								// Only the first matching variant ID is removed, and the loop
								// stops so that index i is not reused after the list shifts.
								variantIDArrayList.remove(i);
								break;
							}
						}
					}
				}
				mTextChipLayout.remove(chip);

				// When exactly one chip is left and variant differs from variant_selected, colours
				// are fetched for the first remaining variant ID. The same check follows straight
				// after, so getColor can be requested twice for one click.
				if (mTagList2.size() == 1
						&& !variant.equalsIgnoreCase(variant_selected)) {


					if (variantIDArrayList != null) {
						getColor();
					}


				}

				if (mTagList2.size() == 1
						&& !variant.equalsIgnoreCase(variant_selected)) {


					if (variantIDArrayList != null) {
						getColor();
					}



				}

			}

		});
	}

	private void getLeadHistory() {
		try {
			WebHandler handler = new WebHandler(getActivity(), true);
			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			// leadID goes straight into the path, so it must be set before this is called.
			request.setUrl("https://www.crm-host.example/lead/" + leadID
					+ "/leadhistory");
			JSONObject params = new JSONObject();
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.LEAD_HISTORY);
			handler.execute(request);
		} catch (Exception e) {
			Log.e("Error", e.getMessage(), e);
		}
	}

	private void initTestDriveValue(FollowupModel followupModel) {
		if (followupModel != null
				&& HelperFunction.checkStringEmpty(followupModel.getStatus())) {

			// Status "1" means the test drive was done. Any other non-empty status is handled as
			// not done.
			if (followupModel.getStatus().equalsIgnoreCase("1")) {

				yesTestDriveRadioButton.setChecked(true);
				noTestDriveRadioButton.setChecked(false);

				testDriveNoLinearLayout.setVisibility(View.GONE);
				testDriveLinerLayout.setVisibility(View.VISIBLE);
				if (HelperFunction.checkStringEmpty(followupModel
						.getWhom())) {
					nameEditText.setText(followupModel.getWhom().trim());
				}

				if (HelperFunction.checkStringEmpty(followupModel
						.getWhen())) {
					String when = followupModel.getWhen();
					// The stored value may carry a time after whitespace. Only the date part is
					// kept, e.g. "2020-03-05 10:30:00" becomes "05-Mar-2020".
					String spittedDate[] = when.split("\\s+");
					if (spittedDate != null && spittedDate.length > 0) {
						if (HelperFunction.checkStringEmpty(spittedDate[0])) {
							try {
								SimpleDateFormat inputDateFormat = new SimpleDateFormat(
										"yyyy-MM-dd");
								SimpleDateFormat outputDateFormat = new SimpleDateFormat(
										"dd-MMM-yyyy");
								Date date = inputDateFormat.parse(spittedDate[0]);
								String formattedDate = outputDateFormat
										.format(date);
								whenTestDriveEditText.setText(formattedDate);
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
					}
				}


				if (HelperFunction.checkStringEmpty(followupModel.getResponse())) {
					String response = followupModel.getResponse();
					JSONObject responseJSON = null;
					try {
						// The response is JSON text. carUsed is set before carUsedSpinner runs, so
						// the spinner can use the stored value.
						responseJSON = new JSONObject(response);
						if (responseJSON != null) {
							if (HelperFunction.hasJSON(responseJSON,
									WebConstant.RES_LEAD_HISTORY.car_used
											.name())) {
								carUsed = responseJSON
										.getString(WebConstant.RES_LEAD_HISTORY.car_used
												.name());
								carUsedSpinner();
							}

						}
					} catch (JSONException e) {
						e.printStackTrace();


					}
				}

			} else {
				if (HelperFunction
						.checkStringEmpty(followupModel.getNotDoneReason())) {
					String[] ownershipArray = getResources().getStringArray(
							R.array.test_drive_no_array);
					int posOwnerShip = 0;

					// The loop does not break, so if the reason matches several entries ignoring
					// case, the last match wins.
					for (int i = 0; i < ownershipArray.length; i++) {
						if (ownershipArray[i].equalsIgnoreCase(followupModel
								.getNotDoneReason())) {
							posOwnerShip = i;
						}
					}


					testDriveNoReasonSpinner.setSelection(posOwnerShip);

					// No entry matched (posOwnerShip stays 0), so the saved reason is taken as
					// free text: the last array entry is selected and the reason is shown in the
					// other-reason field. An actual match at index 0 takes this branch too.
					if(posOwnerShip == 0) {
						testDriveNoReasonSpinner.setSelection(ownershipArray.length - 1);
						otherReasonEditText.setVisibility(View.VISIBLE);
						otherReasonEditText
								.setText(StringUtils.capitalize(followupModel.getNotDoneReason()
										.trim()));
					}

				}
			}
		}

		// Mandatory fields are checked even when followupModel is null or has no status, so the
		// navigation state is always refreshed.
		TopNavigationValidator validator = new TopNavigationValidator(rootView,
				getActivity(), Step2LeadRegistrationFragment.class.getName(),
				"registration", leadMasterModel);

		validator.checkMandatory();
	}

	private void getColor() {
		try {
			// The second argument is false here but true for the lead history request.
			WebHandler handler = new WebHandler(getActivity(), false);
			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			// Only the first variant ID is requested. An empty list throws here, and the catch
			// below logs it.
			request.setUrl("https://www.crm-host.example/product/"
					+ variantIDArrayList.get(0));
			JSONObject params = new JSONObject();
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.COLOR);
			handler.execute(request);
		} catch (Exception e) {
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}
}
