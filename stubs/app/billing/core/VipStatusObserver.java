// Stand-in for app.billing.core.VipStatusObserver of the in-house billing SDK (not rebuilt): passes the first
// VIP-status value of a source on to the event, then stops listening to that source.
package app.billing.core;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.billing.pay.livedata.SingleMediatorLiveEvent;

public class VipStatusObserver implements Observer<Object> {
    public final SingleMediatorLiveEvent<Object> event;
    public final LiveData<?> source;

    public VipStatusObserver(SingleMediatorLiveEvent event, LiveData source) {
        this.event = event;
        this.source = source;
    }

    @Override
    public void onChanged(Object value) {
        event.removeSource(source);
        event.setValue(value);
    }
}
