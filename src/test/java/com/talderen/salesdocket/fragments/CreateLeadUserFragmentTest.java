/*
 * Exercises the create-lead form end to end against the local server. The form opens from the
 * drawer and is filled through its model, engine and variant spinners, the city suggestions and a
 * locality picker activity; submitting it reaches CreateLeadUserFragment2. Each test checks one
 * result: lead and follow-up rows in the Store, one lead per chosen variant, and the registration
 * step opened for the new lead. Others check the dialogs for a known mobile number, refusal
 * without a variant, the contacts batch written on the phone and the rows cached by
 * SalesDocketDBHelper. pick, select and position handle spinner callbacks under Robolectric; fill
 * and submit hold the shared form steps.
 */
package com.talderen.salesdocket.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.activity.MainActivity;
import com.talderen.salesdocket.model.LeadModel;
import com.talderen.salesdocket.persistance.SalesDocketDBHelper;
import com.talderen.salesdocket.widget.com.plumillonforge.android.chipview.ChipView;

import crmserver.Json;
import crmserver.Store;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 1: a new lead from the drawer's create-lead form, stored with its follow-up; its duplicate
 * check and next step; the phone's contacts and the local SQLite cache it writes.
 */
@RunWith(SalesDocketTestRunner.class)
public class CreateLeadUserFragmentTest {

    /**
     * Picks a spinner entry once the screen's lookup has put it there, again until its effect shows:
     * the screen ignores each spinner's first selections (it counts those of the spinner's filling).
     */
    static void pick(Spinner spinner, String label, BooleanSupplier done) throws InterruptedException {
        // position returns -1 when the label is absent, and the check also excludes slot 0, so
        // this waits for the label past the first entry.
        AppSession.waitFor(label + " offered", () -> position(spinner, label) > 0);
        // Up to four rounds. Each round selects 0 and then the label, which makes a fresh change,
        // and waits 600 ms before done is checked again.
        for (int i = 0; i < 4 && !done.getAsBoolean(); i++) {
            select(spinner, 0);
            select(spinner, position(spinner, label));
            // A condition that only turns true after 600 ms makes this waitFor a fixed pause.
            long until = System.currentTimeMillis() + 600;
            AppSession.waitFor("the lookups", () -> System.currentTimeMillis() > until);
        }
    }

    /**
     * Robolectric's spinner shadow calls the listener itself besides the view's own (posted)
     * notice; a device calls it once, so the listener is away while the shadow runs.
     */
    static void select(Spinner spinner, int position) {
        // The listener is detached only around setSelection, so the shadow's direct call finds
        // none. The posted notice then runs on idle with the listener back in place, which gives
        // one call per selection.
        AdapterView.OnItemSelectedListener listener = spinner.getOnItemSelectedListener();
        spinner.setOnItemSelectedListener(null);
        spinner.setSelection(position);
        spinner.setOnItemSelectedListener(listener);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int position(Spinner spinner, String label) {
        // A null adapter, as before the lookup fills the spinner, yields -1.
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            if (label.equals(String.valueOf(spinner.getAdapter().getItem(i)))) {
                return i;
            }
        }
        return -1;
    }

    static CreateLeadUserFragment openForm(MainActivity main) {
        // Selecting the drawer item and then executing pending transactions makes the form the
        // current fragment by the time this returns.
        main.onNavigationItemSelected(new RoboMenuItem(R.id.create_lead));
        main.getSupportFragmentManager().executePendingTransactions();
        return (CreateLeadUserFragment) AppSession.current(main);
    }

    /**
     * Fills the form as a user would (the Aria variants given, each a chip; name, mobile, walk-in,
     * a call, the city from its suggestions and the locality from the picker activity) and
     * returns the locality picked.
     */
    static String fill(MainActivity main, CreateLeadUserFragment f, String mobile, String... variants) throws Exception {
        Spinner engine = (Spinner) f.getView().findViewById(R.id.engineSpinner);
        Spinner variant = (Spinner) f.getView().findViewById(R.id.variantSpinner);
        ChipView chips = (ChipView) f.getView().findViewById(R.id.carNameTextView);
        // Each pick counts as done when the next spinner gains its entry, which chains model to
        // engine to variant.
        pick((Spinner) f.getView().findViewById(R.id.modelSpinner), "Aria", () -> position(engine, "Petrol") > 0);
        pick(engine, "Petrol", () -> position(variant, variants[0]) > 0);
        for (int i = 0; i < variants.length; i++) {
            // Each variant adds one chip, so the pick at index i is done at i + 1 chips. chipCount
            // is a separate copy because the lambda needs an effectively final value.
            int chipCount = i + 1;
            pick(variant, variants[i], () -> chips.getChildCount() == chipCount);
        }
        ((EditText) f.getView().findViewById(R.id.nameEditText)).setText("Meera Joshi");
        ((EditText) f.getView().findViewById(R.id.contactNoEditText)).setText(mobile);
        ((RadioButton) f.getView().findViewById(R.id.walkInRadioButton)).setChecked(true);
        ((Spinner) f.getView().findViewById(R.id.walkInReasonSpinner)).setSelection(1);
        ((RadioButton) f.getView().findViewById(R.id.callRadioButton)).setChecked(true);

        AutoCompleteTextView city = (AutoCompleteTextView) f.getView().findViewById(R.id.cityEditText);
        // Three letters start the city lookup. The first suggestion is then clicked through the
        // form's own listener, using a ListView over the same adapter as a dropdown click would.
        city.setText("Mum");
        AppSession.waitFor("city suggestions", () -> city.getAdapter() != null && city.getAdapter().getCount() > 0);
        ListView suggestions = new ListView(main);
        suggestions.setAdapter(city.getAdapter());
        city.getOnItemClickListener().onItemClick(suggestions, null, 0, 0);
        // The locality field starts the picker activity. Its intent is used both to build the
        // picker and to hand back the picker's result.
        f.getView().findViewById(R.id.locationEditText).performClick();
        Intent pickerIntent = AppSession.nextStarted(main);
        Activity picker = Robolectric.buildActivity(LocationListFragment.class, pickerIntent).setup().get();
        RecyclerView localities = (RecyclerView) picker.findViewById(R.id.recycler_view);
        // Three localities are expected for the chosen city.
        AppSession.waitFor("the localities", () -> localities.getAdapter() != null && localities.getAdapter().getItemCount() == 3);
        // Tapping a row must finish the picker.
        ProspectSheetFragmentTest.tap(localities, 0);
        assertTrue(picker.isFinishing());
        // The picker's result code and intent come back as the answer to the original request,
        // which is how the locality reaches the form.
        shadowOf(main).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The locality is returned so tests can compare it with the stored address.
        return ((EditText) f.getView().findViewById(R.id.locationEditText)).getText().toString();
    }

    /** Submits the filled form and waits for the next-step screen. */
    static CreateLeadUserFragment2 submit(MainActivity main, CreateLeadUserFragment f) throws InterruptedException {
        f.getView().findViewById(R.id.nextButton).performClick();
        AppSession.waitFor("the next step", () -> AppSession.current(main) instanceof CreateLeadUserFragment2);
        return (CreateLeadUserFragment2) AppSession.current(main);
    }

    @Test
    public void newLeadIsStoredAndOffersItsNextStep() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        CreateLeadUserFragment f = openForm(main);
        String locality = fill(main, f, "9876500011", "Aria VXi");
        submit(main, f);

        Store store = Store.get();
        Map<String, Object> lead = store.first("leads", "contact", "9876500011");
        assertEquals("Meera", lead.get("first_name"));
        // Variant id 2 is the one behind the picked variant in the seeded catalogue.
        assertEquals(2L, Store.toLong(lead.get("primary_variant_id")));
        // Exactly one lead for this mobile shows that the submit created no duplicate.
        assertEquals(1, store.where("leads", "contact", "9876500011").size());
        // The locality chosen in the picker must be saved on the lead's address.
        assertEquals(locality, crmserver.LeadHandler.address(store, lead.get("addressid")).get("locality"));
        List<Map<String, Object>> followups = store.where("followups", "lead_id", lead.get("id"));
        assertEquals("call", followups.get(0).get("action"));
    }

    @Test
    public void twoVehiclesMakeOneLeadEach() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        CreateLeadUserFragment f = openForm(main);
        fill(main, f, "9876500012", "Aria VXi", "Aria LXi");
        submit(main, f);

        // Two chips give two leads for one mobile, in the order the variants were picked: id 2,
        // then id 1.
        List<Map<String, Object>> leads = Store.get().where("leads", "contact", "9876500012");
        assertEquals(2, leads.size());
        assertEquals(2L, Store.toLong(leads.get(0).get("primary_variant_id")));
        assertEquals(1L, Store.toLong(leads.get(1).get("primary_variant_id")));
    }

    @Test
    public void nextStepOpensTheNewLeadsRegistration() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        CreateLeadUserFragment f = openForm(main);
        fill(main, f, "9876500013", "Aria VXi");
        CreateLeadUserFragment2 next = submit(main, f);
        next.getView().findViewById(R.id.regsiter).performClick();
        AppSession.waitFor("registration step 1", () -> AppSession.current(main) instanceof Step1LeadRegistrationFragment);
        Step1LeadRegistrationFragment step1 = (Step1LeadRegistrationFragment) AppSession.current(main);
        AppSession.waitFor("the new lead's name", () -> ((TextView) step1.getView().findViewById(R.id.nameEditText)).getText().toString().equals("Meera Joshi"));
    }

    @Test
    public void mobileOfALostLeadOffersToReactivateIt() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        CreateLeadUserFragment f = openForm(main);
        EditText mobile = (EditText) f.getView().findViewById(R.id.contactNoEditText);
        mobile.setText("9811100008");
        // Typing the mobile of seeded lead 8 is enough to start the lookup; no button is pressed
        // before the dialog.
        AppSession.waitFor("the duplicate dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // The negative button leads to the reactivate screen. The lead id arrives as param1 and
        // the mobile field is cleared.
        AppSession.waitFor("the reactivate screen", () -> AppSession.current(main) instanceof ReactivateFragment);
        assertEquals("8", AppSession.current(main).getArguments().getString("param1"));
        assertEquals("", mobile.getText().toString());
    }

    @Test
    public void mobileOfALeadOfAnotherOutletShowsItsSummary() throws Exception {
        MainActivity main = AppSession.signIn("manager@talderen.example", "manager123");
        View summary = otherOutletsSummary(main);
        assertEquals("Mrs Farah Sheikh", ((TextView) summary.findViewById(R.id.customerNameValueTextView)).getText().toString());
    }

    /** Types the mobile of lead 15, of the Thane outlet, on the form and returns that lead's summary once shown. */
    private static View otherOutletsSummary(MainActivity main) throws Exception {
        CreateLeadUserFragment f = openForm(main);
        ((EditText) f.getView().findViewById(R.id.contactNoEditText)).setText("9811100015");
        // The dialog fragment is found by its class name used as tag. The wait ends only once its
        // view shows the other outlet's organisation name, meaning the data is bound.
        AppSession.waitFor("the other outlet's lead", () -> {
            Fragment dialog = main.getSupportFragmentManager().findFragmentByTag(EPROtherOutletSummaryBoxDialogFragment.class.getName());
            return dialog != null && dialog.getView() != null && ((TextView) dialog.getView().findViewById(R.id.organisationNameValueTextView))
                    .getText().toString().equals("Talderen Motors Thane");
        });
        return main.getSupportFragmentManager().findFragmentByTag(EPROtherOutletSummaryBoxDialogFragment.class.getName()).getView();
    }

    @Test
    public void anotherOutletsSummaryLeavesOutAFreeSchemeAndARowWithoutAGroup() throws Exception {
        MainActivity main = AppSession.signIn("manager@talderen.example", "manager123");
        // lead 15 (variant 3, colour 5) has a saved quotation: a price, a free consumer offer and a row without a group
        Store.get().insert("quotations", Json.obj("lead_id", 15, "name", "booking", "variant_id", 3, "color_id", 5,
                "quotation_fields", List.of(
                        Json.obj("description", "Ex-showroom", "priceorscheme_type", "price", "amount", 610000, "discount", 0, "free_flag", 0),
                        Json.obj("description", "Consumer offer", "priceorscheme_type", "scheme", "amount", 15000, "discount", 0, "free_flag", 1),
                        Json.obj("description", "Handling", "priceorscheme_type", "", "amount", 0, "discount", 0, "free_flag", 0))));
        View summary = otherOutletsSummary(main);
        // Only the price row counts towards the final offer. The free scheme's 15000 and the row
        // with an empty type are left out, so it reads 610000.
        assertEquals("610000", ((TextView) summary.findViewById(R.id.finalOfferPriceTextView)).getText().toString());
    }

    @Test
    public void leadWithoutVariantIsRefused() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        CreateLeadUserFragment f = openForm(main);
        Spinner engine = (Spinner) f.getView().findViewById(R.id.engineSpinner);
        pick((Spinner) f.getView().findViewById(R.id.modelSpinner), "Aria", () -> position(engine, "Petrol") > 0);
        // The lead count before the click is the baseline that shows nothing was created.
        int leads = Store.get().all("leads").size();
        f.getView().findViewById(R.id.nextButton).performClick();
        // With a model but no engine or variant picked, the click shows the engine prompt as a
        // toast.
        assertEquals(main.getString(R.string.prompt_engine_type), ShadowToast.getTextOfLatestToast());
        assertEquals(leads, Store.get().all("leads").size());
    }

    @Test
    public void newLeadIsSavedToThePhonesContactsWhenTheOutletSaysSo() throws Exception {
        // the outlet's save_local_contact ("yes" for Andheri) comes with the sign-in
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        // Both contact permissions are granted up front, so writing the contact is not held up by
        // a request.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        CreateLeadUserFragment f = openForm(main);
        fill(main, f, "9876500014", "Aria VXi");
        submit(main, f);

        List<ContentProviderOperation> added = shadowOf(main.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY);
        // The batch must hold three operations, with the name in the second and the mobile in the
        // third; the first is not checked.
        assertEquals(3, added.size());
        assertTrue(added.get(1).toString().contains("Meera Joshi"));
        assertTrue(added.get(2).toString().contains("9876500014"));
    }

    @Test
    public void newLeadsCarPickAndCustomerAreCachedOnThePhone() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        CreateLeadUserFragment f = openForm(main);
        fill(main, f, "9876500015", "Aria VXi");
        submit(main, f);

        // The server's lead id keys the rows in the local cache.
        long leadId = Store.id(Store.get().first("leads", "contact", "9876500015"));
        SalesDocketDBHelper cache = new SalesDocketDBHelper(main);
        LeadModel car = cache.selectEprCarSelect(leadId);
        assertEquals("Aria", car.getModel_name());
        assertEquals("Aria VXi", car.getVariant_name());
        // The cached variant key matches the server's primary_variant_id for the same pick.
        assertEquals(2, car.getVariant_key());
        LeadModel info = cache.selectEprInfo(leadId);
        assertEquals("Meera Joshi", info.getName());
        assertEquals("9876500015", info.getPhones());
    }
}
