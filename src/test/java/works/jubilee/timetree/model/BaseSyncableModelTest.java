/*
 * Subclasses BaseSyncableModel with the two fixed base keys 1 and 2. Its requests only record
 * their key and listener and send nothing. The test calls fetchUpdatedObjectsAll and answers the
 * recorded listeners by hand, in order. The second listener can be read only if the model has
 * issued key 2's request by the time key 1 is answered. The recorded keys must then read 1 and 2,
 * in that order.
 */
package works.jubilee.timetree.model;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import works.jubilee.timetree.net.CommonRequest;
import works.jubilee.timetree.net.CommonResponseListener;

/** fetchUpdatedObjectsAll fetches each base key, one after another. */
@RunWith(RobolectricTestRunner.class)
public class BaseSyncableModelTest {

    /** A model over calendar ids 1 and 2 whose fetches are answered by the test. */
    private static class TwoCalendars extends BaseSyncableModel<SyncStatusHolder, String, Long> {
        /**
         * Base keys in the order their requests were issued.
         */
        final List<Long> fetched = new ArrayList<>();
        /**
         * Listeners of the issued requests, in the same order, for the test to answer.
         */
        final List<CommonResponseListener> waiting = new ArrayList<>();

        TwoCalendars() {
            super(null);
        }

        @Override
        protected List<SyncStatusHolder> getUpdatedObjects() {
            // No updated objects, so the test exercises only fetching.
            return new ArrayList<>();
        }

        @Override
        protected List<Long> getFetchBaseKeys() {
            return Arrays.asList(1L, 2L);
        }

        @Override
        public CommonRequest onGetRequest(Long baseKey, int loadCount, CommonResponseListener listener) {
            // The method value and URL are only carried, because request() is overridden and never
            // reaches the network.
            return new CommonRequest(0, "https://api.planner.example/v1/calendar/" + baseKey + "/events", listener) {
                @Override
                public void request() {
                    fetched.add(baseKey);
                    waiting.add(listener);
                }
            };
        }

        @Override
        public CommonRequest onPostRequest(SyncStatusHolder object, CommonResponseListener listener) {
            return null;
        }

        @Override
        public CommonRequest onPutRequest(SyncStatusHolder object, CommonResponseListener listener) {
            return null;
        }

        @Override
        public CommonRequest onDeleteRequest(SyncStatusHolder object, CommonResponseListener listener) {
            return null;
        }

        @Override
        public void onOfflineRequest() {
        }
    }

    @Test
    public void fetchAllFetchesEachCalendar() throws Exception {
        TwoCalendars model = new TwoCalendars();
        model.fetchUpdatedObjectsAll();
        // Answering key 1 lets the model move on to key 2; if that second request had not been
        // issued, waiting.get(1) would throw.
        model.waiting.get(0).onResponse(new JSONObject());
        model.waiting.get(1).onResponse(new JSONObject());
        assertEquals(Arrays.asList(1L, 2L), model.fetched);
    }
}
