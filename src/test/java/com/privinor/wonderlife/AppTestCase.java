package com.privinor.wonderlife;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

/**
 * What every app test shares: after each test, the screens it left behind stop listening to the
 * app's EventBus, which outlives a test, so that the next test's events reach only its own.
 */
public abstract class AppTestCase {

    @After
    public void releaseEventBus() throws Exception {
        EventBus bus = EventBus.getDefault();
        Field field = EventBus.class.getDeclaredField("typesBySubscriber");
        field.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) field.get(bus)).keySet())) {
            bus.unregister(subscriber);
        }
    }
}
