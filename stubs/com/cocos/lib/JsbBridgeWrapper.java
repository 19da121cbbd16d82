// Stand-in for the Cocos engine's JsbBridgeWrapper: keeps script-event listeners and records the events sent to script.
package com.cocos.lib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsbBridgeWrapper {
    public interface ScriptEventListener {
        void onScriptEvent(String arg);
    }

    /** One event sent to script. */
    public static final class Event {
        public final String name;
        public final String arg;

        Event(String name, String arg) {
            this.name = name;
            this.arg = arg;
        }

        @Override
        public String toString() {
            return name + " " + arg;
        }
    }

    private static JsbBridgeWrapper instance;

    private final Map<String, List<ScriptEventListener>> listeners = new HashMap<>();
    /** Every event sent to script, oldest first; the host and tests read and may clear it. */
    public final List<Event> sentEvents = new ArrayList<>();

    public static synchronized JsbBridgeWrapper getInstance() {
        if (instance == null) {
            instance = new JsbBridgeWrapper();
        }
        return instance;
    }

    public synchronized void addScriptEventListener(String event, ScriptEventListener listener) {
        List<ScriptEventListener> list = listeners.get(event);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(event, list);
        }
        list.add(listener);
    }

    public synchronized void removeAllListeners() {
        listeners.clear();
    }

    /** Sends an event to script: printed to standard output and recorded in sentEvents. */
    public void dispatchEventToScript(String event, String arg) {
        synchronized (this) {
            sentEvents.add(new Event(event, arg));
        }
        System.out.println("[to script] " + event + " " + arg);
    }

    /** Delivers an event from script to the listeners registered for it; false when none is. */
    public boolean dispatchScriptEvent(String event, String arg) {
        List<ScriptEventListener> list;
        synchronized (this) {
            list = listeners.containsKey(event) ? new ArrayList<>(listeners.get(event)) : new ArrayList<>();
        }
        for (ScriptEventListener listener : list) {
            listener.onScriptEvent(arg);
        }
        return !list.isEmpty();
    }
}
