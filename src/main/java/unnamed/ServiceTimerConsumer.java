/*
 * Receives each tick of the service's Rx timer and reposts the notification under the same id.
 * Reposting under that id replaces the shown notification instead of adding another.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import com.talrobex.battery.business.service.TalrobexService;

import io.reactivex.functions.Consumer;

/**
 * TalrobexService's 5 s tick: redraws the resident notification with fresh battery figures while
 * the service shows it and the bar is still switched on.
 */
public class ServiceTimerConsumer implements Consumer<Long> {
    public final TalrobexService service;

    public ServiceTimerConsumer(TalrobexService service) {
        this.service = service;
    }

    @Override
    public void accept(Long tick) {
        // All three must hold: the service created, the notification currently shown, and the bar
        // setting on. Otherwise the tick does nothing.
        if (!TalrobexService.created || !service.notificationShown || !CommonUtils.isNotifyBarEnabled()) {
            return;
        }
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(NotificationFactory.NOTIFICATION_ID, NotificationFactory.createNotification());
        }
    }
}
