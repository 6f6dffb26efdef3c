/*
 * Signs in as a consultant, opens the EMI screen from its dashboard tile and checks the first
 * instalment shown, then sets the amount, term and rate pickers and clicks the result view to have
 * it shown again. Both expected figures follow the standard formula P·r·(1+r)^n / ((1+r)^n − 1),
 * with r the yearly rate divided by 12.
 */
package com.talderen.salesdocket.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.NumberPicker;
import android.widget.TextView;

import com.talderen.salesdocket.AppSession;
import com.talderen.salesdocket.R;
import com.talderen.salesdocket.SalesDocketTestRunner;
import com.talderen.salesdocket.activity.MainActivity;

import java.text.NumberFormat;

import org.junit.Test;
import org.junit.runner.RunWith;

/** EMI calculator from the dashboard tile: the instalment for amount (lakh), term and rate. */
@RunWith(SalesDocketTestRunner.class)
public class EmiFragmentTest {

    @Test
    public void dashboardTileComputesTheInstalment() throws Exception {
        MainActivity main = AppSession.signIn("sc@talderen.example", "sc123");
        main.findViewById(R.id.emicalculator).performClick();
        assertTrue(AppSession.current(main) instanceof EmiFragment);
        TextView emi = (TextView) main.findViewById(R.id.EmiValue);
        // 1 lakh, 12 months, 8 % (the screen works in float, so the cents may differ by one)
        assertEquals(8698.84, NumberFormat.getNumberInstance().parse(emi.getText().toString()).doubleValue(), 0.02);

        main.findViewById(R.id.amountLayout).performClick();
        ((NumberPicker) main.findViewById(R.id.amountPicker)).setValue(4);          // 2.0 lakh
        ((NumberPicker) main.findViewById(R.id.PaybackPicker)).setValue(4);         // 60 months
        ((NumberPicker) main.findViewById(R.id.interestRateNumberPicker)).setValue(40); // 10 %
        // The assertion below relies on this click to refresh the instalment after the pickers
        // change; for example, 200000 at r = 0.10/12 over 60 months gives 4249.41.
        main.findViewById(R.id.EmiView).performClick();
        // The default locale's NumberFormat is used so that grouping separators in the shown text
        // still parse.
        double shown = NumberFormat.getNumberInstance().parse(emi.getText().toString()).doubleValue();
        assertEquals(4249.41, shown, 0.05);
    }
}
