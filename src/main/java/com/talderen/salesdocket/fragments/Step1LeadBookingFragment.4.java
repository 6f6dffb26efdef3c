package com.talderen.salesdocket.fragments;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.talderen.salesdocket.R;
import com.talderen.salesdocket.application.Constants;
import com.talderen.salesdocket.application.SalesDocketUserSpace;
import com.talderen.salesdocket.application.WebConstant;
import com.talderen.salesdocket.application.WebHandler;
import com.talderen.salesdocket.listener.WebHandlerListener;
import com.talderen.salesdocket.model.LeadMasterModel;
import com.talderen.salesdocket.model.PhoneEmailModel;
import com.talderen.salesdocket.model.YCRequest;
import com.talderen.salesdocket.utils.HelperFunction;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.lang3.ArrayUtils;
import org.json.JSONObject;

public class Step1LeadBookingFragment extends Fragment implements WebHandlerListener
{

	private EditText nameEditText;
	private Spinner contactTypeSpinner;
	private LinearLayout mobileNumberLinearLayout = null;
	private ArrayList<EditText> mobileNoMoreEditText = new ArrayList<EditText>();
	private ArrayList<Spinner> contactTypeSpinnerList = new ArrayList<Spinner>();
	private ArrayList<ImageButton> removeAddMoreImageButtonList = new ArrayList<ImageButton>();
	private String name, citykey, corporatename;
	private String localitykey;
	private AutoCompleteTextView locationSpinner;
	private AutoCompleteTextView cityAutocompleteTextView;
	private EditText corporatenameEditText;
	private RadioGroup customerTypeRadioGroup;
	private RadioGroup professionRadioGroup;
	private EditText pincodeEditText;
	private EditText addressEditText1;
	private EditText addressEditText2;
	private String addresssLine1, typeOfCustomer, contactprimary, location, city, pincode;
	private EditText contactNoEditText;
	private LinearLayout editBookingDetailLayout, corporateLayout;
	private SwitchCompat editBookingDetailsSwitchCompat;
	String[] mobile, spinnerprefix;
	private LeadMasterModel leadMasterModel;
	int contactTypeViewID = 0, removeImageButtonViewID = 0;

	private ImageButton addMoreRemoveButton()
	{
		ImageButton removeButton = new ImageButton(getActivity());
		removeButton.setId(removeImageButtonViewID);
		removeAddMoreImageButtonList.add(removeButton);
		removeImageButtonViewID++;
		LinearLayout.LayoutParams mobileLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.1f);
		mobileLayoutParams.gravity = Gravity.CENTER;
		removeButton.setBackgroundResource(android.R.color.white);
		removeButton.setImageResource(R.drawable.ic_delete);
		removeButton.setPadding(dpToPx(7), dpToPx(7), dpToPx(7), dpToPx(7));
		mobileLayoutParams.setMargins(dpToPx(2), dpToPx(0), dpToPx(0), dpToPx(0));
		removeButton.setLayoutParams(mobileLayoutParams);
		// Rows are matched by view id, so this only finds a row whose EditText was given the same
		// id as this button; both counters must stay in step.
		removeButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				int selectedID = view.getId();
				int index = 0;
				Iterator<EditText> i = mobileNoMoreEditText.iterator();
				while (i.hasNext())
				{
					EditText phone = i.next();
					if (phone.getId() == selectedID)
					{
						// Phone entries are dropped from the model, but Email entries are kept
						// with an empty value, so the model keeps an Email slot after its row is
						// deleted.
						Iterator<PhoneEmailModel> p = leadMasterModel.getPhoneEmailModelArrayList().iterator();
						while (p.hasNext())
						{
							PhoneEmailModel phoneEmailModel = p.next();
							if (phoneEmailModel.getValue().equals(phone.getText().toString()))
							{
								if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone"))
								{
									p.remove();
								}
								else if (phoneEmailModel.getHasPhoneOrEmail().equals("Email"))
								{
									phoneEmailModel.setValue("");
								}
							}
						}
						// The iterator's remove keeps the loop valid while the entry leaves
						// mobileNoMoreEditText; the spinner and button lists are trimmed at the
						// same position so the three lists stay parallel.
						i.remove();
						contactTypeSpinnerList.remove(index);
						removeAddMoreImageButtonList.remove(index);
					}
					index++;
				}

				// The button sits inside a row LinearLayout, and removing that row from
				// mobileNumberLinearLayout takes the spinner and field with it. Any other parent
				// shape is only logged and the row stays on screen.
				if (view.getParent() == null)
				{
					Log.d("TEST", "this.getParent() is null");
				}
				else if (view.getParent() instanceof ViewGroup)
				{
					ViewParent grandParent = ((ViewGroup) view.getParent()).getParent();
					if (grandParent == null)
					{
						Log.d("TEST", "((ViewGroup) this.getParent()).getParent() is null");
					}
					else if (view.getParent() instanceof LinearLayout)
					{
						LinearLayout rowLayout = (LinearLayout) view.getParent();
						mobileNumberLinearLayout.removeView(rowLayout);
					}
					else
					{
						Log.d("TEST", "((ViewGroup) this.getParent()).getParent() is not a RelativeLayout");
					}
				}
				else
				{
					Log.d("TEST", "this.getParent() is not a ViewGroup");
				}
			}
		});
		return removeButton;
	}

	public Spinner addMoreSpinner(final String type)
	{
		// Builds the type selector for one extra contact row, preselected to the given type.
		final Spinner mobileOrEmailSpinner = new AppCompatSpinner(getActivity());
		Resources resources = getResources();
		ArrayAdapter<String> adp1 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, resources.getStringArray(R.array.contact_type_array));
		adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mobileOrEmailSpinner.setAdapter(adp1);
		int phonetypeindex = 0;

		String[] phonetypes = getResources().getStringArray(R.array.contact_type_array);

		// If no entry matches the type, the index stays 0 and the first array entry is selected;
		// with repeated entries the last match wins.
		for (int a = 0; a < phonetypes.length; a++)
		{
			if (phonetypes[a].equalsIgnoreCase(type))
			{
				phonetypeindex = a;
			}
		}
		mobileOrEmailSpinner.setSelection(phonetypeindex);
		// The spinner id comes from its own counter and is compared with EditText ids in the
		// listener, so that counter must advance in step with the field ids.
		mobileOrEmailSpinner.setId(contactTypeViewID);
		contactTypeSpinnerList.add(mobileOrEmailSpinner);
		contactTypeViewID++;
		LinearLayout.LayoutParams mobileLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.3f);
		mobileLayoutParams.gravity = Gravity.CENTER;
		mobileOrEmailSpinner.setPadding(dpToPx(8), dpToPx(13), dpToPx(8), dpToPx(13));
		mobileLayoutParams.setMargins(dpToPx(0), dpToPx(0), dpToPx(2), dpToPx(0));
		mobileOrEmailSpinner.setLayoutParams(mobileLayoutParams);
		mobileOrEmailSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{

				// Only the field whose id equals this spinner's id is changed. The length limits
				// are Email 100, Mobile 10, and Office or Home 11 characters.
				int selectedID = parent.getId();
				for (int tempmailEditTextItem = 0; tempmailEditTextItem < mobileNoMoreEditText.size(); tempmailEditTextItem++)
				{
					// Types other than the four named ones leave the field unchanged.
					String contact_types = mobileOrEmailSpinner.getSelectedItem().toString();
					if (contact_types.equalsIgnoreCase("Email"))
					{
						if (mobileNoMoreEditText.get(tempmailEditTextItem).getId() == selectedID)
						{
							mobileNoMoreEditText.get(tempmailEditTextItem).setInputType(InputType.TYPE_CLASS_TEXT);
							//Customhint
							mobileNoMoreEditText.get(tempmailEditTextItem).setHint("Email");
							mobileNoMoreEditText.get(tempmailEditTextItem).setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
						}
					}
					else if (contact_types.equalsIgnoreCase("Mobile"))
					{
						if (mobileNoMoreEditText.get(tempmailEditTextItem).getId() == selectedID)
						{
							//Customhint
							mobileNoMoreEditText.get(tempmailEditTextItem).setInputType(InputType.TYPE_CLASS_PHONE);
							mobileNoMoreEditText.get(tempmailEditTextItem).setHint("Contact No.");
							mobileNoMoreEditText.get(tempmailEditTextItem).setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
						}
					}
					else if (contact_types.equalsIgnoreCase("Office"))
					{
						if (mobileNoMoreEditText.get(tempmailEditTextItem).getId() == selectedID)
						{
							//Customhint
							mobileNoMoreEditText.get(tempmailEditTextItem).setHint("Office");
							mobileNoMoreEditText.get(tempmailEditTextItem).setInputType(InputType.TYPE_CLASS_PHONE);
							mobileNoMoreEditText.get(tempmailEditTextItem).setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
						}
					}
					else
					{
						if (contact_types.equalsIgnoreCase("Home"))
						{
							if (mobileNoMoreEditText.get(tempmailEditTextItem).getId() == selectedID)
							{
								//Customhint
								mobileNoMoreEditText.get(tempmailEditTextItem).setHint("Home");
								mobileNoMoreEditText.get(tempmailEditTextItem).setInputType(InputType.TYPE_CLASS_PHONE);
								mobileNoMoreEditText.get(tempmailEditTextItem).setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
							}
						}
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView)
			{

			}
		});
		return mobileOrEmailSpinner;
	}

	/**
	 * This uses the screen's physical horizontal dpi rather than the density bucket. Example: with
	 * xdpi 320 and DENSITY_DEFAULT 160, dpToPx(7) = round(7 * 2.0) = 14 px.
	 */
	public int dpToPx(int dp)
	{
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
		return px;
	}

	private void populateSpinner(Spinner spinner, int resArrayID)
	{
		Resources resources = getResources();
		ArrayAdapter<String> adp1 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, resources.getStringArray(resArrayID));
		adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adp1);
	}

	/**
	 * Searches localities inside the city chosen by citykey, which must be set before this call.
	 * The reply comes back through this listener tagged SEARCH_LOCALITY_ID.
	 */
	private void getLocality(String locality)
	{
		try
		{
			// The second argument differs from setAddress, which passes true for the same
			// constructor.
			WebHandler webHandler = new WebHandler(getActivity(), false);
			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			String url = "https://www.api-host.example/locality/" + citykey + "/locality";
			request.setUrl(url);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(WebConstant.REQ_PARAM_SEARCH_LEAD_ID.search.name(), locality);
			request.setParams(jsonObject);
			request.setResponseType(Constants.RESPONSE_TYPE.SEARCH_LOCALITY_ID);
			webHandler.execute(request);
		}
		catch (Exception e)
		{
			// Failures building the request are only logged, so the caller gets no result and no
			// reply follows.
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}

	/**
	 * Posts the address under the chosen localitykey; the reply arrives tagged
	 * CREATE_LEAD_ADDRESS.
	 */
	public void setAddress()
	{
		try
		{
			WebHandler webHandler = new WebHandler(getActivity(), true);
			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setMethod(WebConstant.HTTP_METHOD.POST);
			String url = "https://www.api-host.example/locality/" + localitykey + "/createaddress";
			request.setUrl(url);
			JSONObject jsonObject = new JSONObject();

			// When checkStringEmpty rejects line 1, the literal text "null" is sent in place of a
			// JSON null; line 2 and pin code are sent as typed.
			if (!HelperFunction.checkStringEmpty(addressEditText1.getText().toString()))
			{
				jsonObject.put(WebConstant.REQ_PARAM_CREATE_LEAD.line1.name(), "null");
			}
			else
			{
				jsonObject.put(WebConstant.REQ_PARAM_CREATE_LEAD.line1.name(), addressEditText1.getText().toString());
			}
			jsonObject.put(WebConstant.REQ_PARAM_CREATE_LEAD.line2.name(), addressEditText2.getText().toString());
			jsonObject.put(WebConstant.REQ_PARAM_CREATE_LEAD.pin_code.name(), pincodeEditText.getText().toString());
			request.setParams(jsonObject);
			request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD_ADDRESS);
			webHandler.execute(request);
		}
		catch (Exception e)
		{
			Log.e(getClass().getName(), e.getMessage(), e);
		}
	}

	public void saveandnextData()
	{
		//Address
		setAddress();
	}

	/**
	 * Copies the form into fields and checks it in a fixed order, stopping at the first failure so
	 * only one error shows at a time. The contact checks return at once; later checks set
	 * retStatus instead.
	 */
	private boolean localValidation()
	{
		boolean retStatus = true;
		name = nameEditText.getText().toString();
		// With masking on, the displayed number is masked, so the real value is read from the
		// view's tag, which must then be set.
		if (SalesDocketUserSpace.getInstance(getActivity()).getMasking().intValue() == 1)
		{
			contactprimary = contactNoEditText.getTag().toString().trim();
		}
		else
		{
			contactprimary = contactNoEditText.getText().toString().trim();
		}
		location = locationSpinner.getText().toString();
		city = cityAutocompleteTextView.getText().toString();
		corporatename = corporatenameEditText.getText().toString();
		pincode = pincodeEditText.getText().toString().trim();
		addresssLine1 = addressEditText1.getText().toString();
		if (!HelperFunction.checkEditTextField(name, nameEditText, "Enter Name"))
		{
			retStatus = false;
		}
		else
		{
			if (contactTypeSpinner.getSelectedItem().toString() != null)
			{
				if (contactTypeSpinner.getSelectedItem().toString().equals("Mobile"))
				{
					if (!HelperFunction.checkEditTextField(contactprimary, contactNoEditText, "Enter contact"))
						return false;
					// Only a minimum of 10 is checked here; the field's length filter caps it.
					if (contactprimary.length() < 10)
					{
						contactNoEditText.setError("Contact should be of 10 digits");
						return false;
					}
				}
				else if (contactTypeSpinner.getSelectedItem().toString().equals("Email"))
				{
					if (!HelperFunction.isValidEmail(contactprimary))
					{
						contactNoEditText.setError("Enter Valid Email");
						contactNoEditText.requestFocus();
						return false;
					}
				}
			}
			// mobile and spinnerprefix are rebuilt on every call and grow together, so index i in
			// one matches index i in the other.
			mobile = new String[]{};
			spinnerprefix = new String[]{};
			for (int i = 0; i < mobileNoMoreEditText.size(); i++)
			{
				EditText mobileEditText = mobileNoMoreEditText.get(i);
				Spinner spinnerprefixtext = contactTypeSpinnerList.get(i);
				String mobileText = mobileEditText.getText().toString().trim();
				// A value already collected is skipped, so duplicate contacts are sent once, with
				// the first row's type.
				if (!ArrayUtils.contains(mobile, mobileText))
				{
					String spinnerText = spinnerprefixtext.getSelectedItem().toString().trim();
					if (spinnerText == null || TextUtils.isEmpty(spinnerText))
					{
						continue;
					}
					if (spinnerText.equals("Email"))
					{
						if (!HelperFunction.isValidEmail(mobileText))
						{
							mobileEditText.setError("Enter Valid Email");
							mobileEditText.requestFocus();
							return false;
						}
						spinnerprefix = ArrayUtils.add(spinnerprefix, spinnerText);
						mobile = ArrayUtils.add(mobile, mobileText);
					}
					else if (spinnerText.equals("Mobile"))
					{
						// The length check runs before the empty check, so an empty Mobile row
						// fails here and the continue below is reached only by non-empty text.
						if (mobileText.length() < 10)
						{
							mobileEditText.setError("Mobile no should be of 10 digits");
							mobileEditText.requestFocus();
							return false;
						}
						if (mobileText == null || TextUtils.isEmpty(mobileText))
						{
							continue;
						}
						else
						{
							mobile = ArrayUtils.add(mobile, mobileText);
							spinnerprefix = ArrayUtils.add(spinnerprefix, spinnerText);
						}
					}
					else
					{
						// Office, Home and other types are accepted without any format check.
						spinnerprefix = ArrayUtils.add(spinnerprefix, spinnerText);
						mobile = ArrayUtils.add(mobile, mobileText);
					}
				}
			}
			if (!HelperFunction.checkEditTextField(city, cityAutocompleteTextView, "Enter City"))
			{
				retStatus = false;
			}
			else if (citykey == null)
			{
				cityAutocompleteTextView.requestFocus();
				cityAutocompleteTextView.setError("Enter Valid City");
				retStatus = false;
			}
			else if (!HelperFunction.checkEditTextField(location, locationSpinner, "Location not filled"))
			{
				retStatus = false;
			}
			else
			{
				if (!HelperFunction.checkRadioGroupSelection(customerTypeRadioGroup, getActivity(), "Selected",
						R.string.type_of_customer_message))
				{
					retStatus = false;
				}
				else if (!HelperFunction.checkRadioGroupSelection(professionRadioGroup, getActivity(), "Selected",
						R.string.type_of_profession_message))
				{
					retStatus = false;
				}
				else if (!HelperFunction.checkStringEmpty(addresssLine1))
				{
					// The address field may sit in a collapsed panel, so the panel is opened first
					// to make the error visible.
					if (editBookingDetailLayout.getVisibility() == View.GONE)
					{
						editBookingDetailLayout.setVisibility(View.VISIBLE);
						editBookingDetailsSwitchCompat.setChecked(false);
					}
					addressEditText1.requestFocus();
					addressEditText1.setError("Enter Address");
					retStatus = false;
				}
				else if (corporateLayout.getVisibility() == View.VISIBLE && typeOfCustomer.equalsIgnoreCase("Corporate"))
				{
					retStatus = HelperFunction.checkEditTextField(corporatename.trim(), corporatenameEditText, "Enter Corporate Name");
				}
			}
		}
		return retStatus;
	}

}
