/*
 * Drives the traffic-payment and validation models directly and records each callback outcome as a
 * string in the shared results list. Each step waits for the list to grow by one before checking
 * the newest entry. The traffic test looks up two chits, fetches and stores accounts, pays one
 * chit and then sees it reported as paid. The validation test checks a matching name, a wrong
 * name, and a lookup by branch alone.
 */
package com.nornerix.microbanking.trafficPayment.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.nornerix.microbanking.AppTestBase;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.trafficPayment.pojo.ChitHashResponse;
import com.nornerix.microbanking.trafficPayment.pojo.ChitPaymentResponse;
import com.nornerix.microbanking.validations.ValidationDetail;
import com.nornerix.microbanking.validations.ValidationModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Models that the larger app's screens call: traffic fines and account validation.
 */
public class CallersModelsTest extends AppTestBase {
    /**
     * Entries are added in the order the callbacks complete. Because each test creates a new
     * instance, each test starts with an empty list.
     */
    private final List<String> results = new ArrayList<>();

    /**
     * A success is recorded as "number amount", for example "TR-204517 1000.00". Failures are
     * recorded as their message. An expired token becomes "expired", so it would show up as a
     * mismatch in the assertions.
     */
    private final TrafficPaymentModel.ChitCallBack chitCallBack = new TrafficPaymentModel.ChitCallBack() {
        public void onChitResponseSuccess(ChitHashResponse chit) {
            results.add(chit.getChitNumber() + " " + chit.getAmount());
        }

        public void onChitRespomseFailed(String message) {
            results.add(message);
        }

        public void onAccessTokenExpired(boolean isExpired) {
            results.add("expired");
        }
    };

    @Test
    public void trafficPaymentLooksUpChitsListsAccountsAndPaysAChit() {
        TrafficPaymentModel model = new TrafficPaymentModel(daoSession(), new TmkSharedPreferences(RuntimeEnvironment.getApplication()));
        model.getChitDetails("TR-204517", "traffic_fine_payment", "2080/81", chitCallBack);
        model.getChitDetails("TR-118903", "traffic_fine_payment", "2080/81", chitCallBack);
        // Both lookups run before this wait, and their order in the list is not relied on, hence
        // the contains checks.
        waitFor(() -> results.size() == 2);
        assertTrue(results.contains("TR-204517 1000.00"));
        assertTrue(results.contains("Chit already paid"));

        model.getAccounts(new TrafficPaymentModel.AccountsCallback() {
            public void accountsSuccess(ArrayList<AccountDetail> accounts) {
                results.add(accounts.size() + " accounts");
            }

            public void accountsFailed(String message) {
                results.add(message);
            }

            public void onAccessTokenExpired(boolean isExpired) {
                results.add("expired");
            }
        });
        waitFor(() -> results.size() == 3);
        // Index 2 holds the accounts outcome, because exactly three entries exist once the wait
        // ends.
        assertEquals("2 accounts", results.get(2));
        // Fetching accounts is also expected to store both accounts in the local database, read
        // back through the same session.
        assertEquals(2, daoSession().getAccountDetailDao().loadAll().size());

        JsonObject chit = new JsonObject();
        chit.addProperty("chitNumber", "TR-204517");
        chit.addProperty("fiscalYear", "2080/81");
        // The amount "1000" matches the chit's 1000.00, and the chit object supplies its number
        // and fiscal year.
        model.payTrafficChit("1000", "traffic_fine_payment", "0010100012345001", "1234", chit, new TrafficPaymentModel.ChitPaymentCallBack() {
            public void onChitPaymentSuccess(ChitPaymentResponse response) {
                results.add("paid " + response.getEbpnumber());
            }

            public void onChitPaymentFailed(String message) {
                results.add(message);
            }

            public void onAccessTokenExpired(boolean isExpired) {
                results.add("expired");
            }
        });
        waitFor(() -> results.size() == 4);
        // The entry itself is the failure message, so an unexpected error text is shown if the
        // check fails.
        assertTrue(results.get(3), results.get(3).startsWith("paid EBP"));
        // The same chit is looked up again and must now count as paid, which shows that the
        // payment changed server-side state.
        model.getChitDetails("TR-204517", "traffic_fine_payment", "2080/81", chitCallBack);
        waitFor(() -> results.size() == 5);
        assertEquals("Chit already paid", results.get(4));
    }

    @Test
    public void accountValidationAcceptsAMatchingNameAtTheBankOrBranchAndRefusesAnother() {
        ValidationModel.IsValidateCallback callback = new ValidationModel.IsValidateCallback() {
            public void isValid(ValidationDetail detail) {
                results.add("valid " + detail.getAccountName());
            }

            public void isNotValid(String error) {
                results.add(error);
            }

            public void onAccessTokenExpired(boolean value) {
                results.add("expired");
            }
        };
        ValidationModel model = new ValidationModel(daoSession());
        model.isValidate("01701017500123", "Ram Prasad Adhikari", "NABIL", "NABIL-001", callback);
        waitFor(() -> results.size() == 1);
        model.isValidate("01701017500123", "Hari Prasad", "NABIL", "NABIL-001", callback);
        waitFor(() -> results.size() == 2);
        // With no bank id, the matching account is found by branch id alone.
        model.isValidate("01701017500123", "Ram Prasad Adhikari", null, "NABIL-001", callback);
        waitFor(() -> results.size() == 3);
        // An exact ordered comparison is safe here, because each call waited for its own result
        // before the next was made.
        assertEquals(List.of("valid Ram Prasad Adhikari", "Account name does not match", "valid Ram Prasad Adhikari"), results);
    }
}
