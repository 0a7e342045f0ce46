/*
 * Wraps an int code, optionally with a payload, in an EventCenter and posts it to the default
 * EventBus for any subscriber.
 */
package app.util;

import com.privinor.wonderlife.bean.EventCenter;

import org.greenrobot.eventbus.EventBus;

public class EventPoster {

    public static void post(int code){
        EventBus.getDefault().post(new EventCenter<>(code));
    }

    public static void postWithData(int code,Object o){
        EventBus.getDefault().post(new EventCenter<>(code,o));
    }
}
