package app.messages;

import android.os.Handler;
import android.os.Message;

import logging.LogManager;

import java.util.HashSet;

public class MessageHook {
    /**
     * Set semantics mean that adding an equal listener again has no effect, and it is still called
     * once per message. Equality follows the listener's equals and hashCode.
     */
    public static HashSet<MessageListener> listeners = new HashSet<>();

    // Wraps the main thread handler's callback so every listener sees each message
    // before the original callback handles it.
    static {
        try {
            // Captured once and handed to every listener call, so listeners always receive the
            // same object that was current at install time.
            final Object activityThread = ActivityThreads.currentActivityThread();
            Object h = Reflect.getField(activityThread, "mH");
            // The existing callback is read before it is replaced so the wrapper can still
            // delegate to it. Reading it after the replacement would make the wrapper call itself.
            final Handler.Callback callback = (Handler.Callback) Reflect.getField(h, "mCallback");
            // Listeners run before the original callback, and all of them run for every message,
            // whatever the original callback later decides.
            Reflect.setField(h, "mCallback", new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // Iterates a copy taken under the set's lock, so a listener may add or remove
                    // listeners during dispatch; the order follows HashSet order, not the order in
                    // which they were added.
                    final MessageListener[] current;
                    synchronized (listeners) {
                        current = listeners.toArray(new MessageListener[0]);
                    }
                    for (MessageListener listener : current)
                        try {
                            // A what value with no case here, such as 117 or anything below 100 or
                            // above 155, reaches no listener method but is still passed on to the
                            // original callback.
                            switch (msg.what) {
                                case 100:
                                    listener.onMessage100(activityThread, msg);
                                    break;
                                case 101:
                                    listener.onMessage101(activityThread, msg);
                                    break;
                                case 102:
                                    listener.onMessage102(activityThread, msg);
                                    break;
                                case 103:
                                    listener.onMessage103(activityThread, msg);
                                    break;
                                case 104:
                                    listener.onMessage104(activityThread, msg);
                                    break;
                                case 105:
                                    listener.onMessage105(activityThread, msg);
                                    break;
                                case 106:
                                    listener.onMessage106(activityThread, msg);
                                    break;
                                case 107:
                                    listener.onMessage107(activityThread, msg);
                                    break;
                                case 108:
                                    listener.onMessage108(activityThread, msg);
                                    break;
                                case 109:
                                    listener.onMessage109(activityThread, msg);
                                    break;
                                case 110:
                                    listener.onMessage110(activityThread, msg);
                                    break;
                                case 111:
                                    listener.onMessage111(activityThread, msg);
                                    break;
                                case 112:
                                    listener.onMessage112(activityThread, msg);
                                    break;
                                case 113:
                                    listener.onMessage113(activityThread, msg);
                                    break;
                                case 114:
                                    listener.onMessage114(activityThread, msg);
                                    break;
                                case 115:
                                    listener.onMessage115(activityThread, msg);
                                    break;
                                case 116:
                                    listener.onMessage116(activityThread, msg);
                                    break;
                                case 118:
                                    listener.onMessage118(activityThread, msg);
                                    break;
                                case 119:
                                    listener.onMessage119(activityThread, msg);
                                    break;
                                case 120:
                                    listener.onMessage120(activityThread, msg);
                                    break;
                                case 121:
                                    listener.onMessage121(activityThread, msg);
                                    break;
                                case 122:
                                    listener.onMessage122(activityThread, msg);
                                    break;
                                case 123:
                                    listener.onMessage123(activityThread, msg);
                                    break;
                                case 124:
                                    listener.onMessage124(activityThread, msg);
                                    break;
                                case 125:
                                    listener.onMessage125(activityThread, msg);
                                    break;
                                case 126:
                                    listener.onMessage126(activityThread, msg);
                                    break;
                                case 127:
                                    listener.onMessage127(activityThread, msg);
                                    break;
                                case 128:
                                    listener.onMessage128(activityThread, msg);
                                    break;
                                case 129:
                                    listener.onMessage129(activityThread, msg);
                                    break;
                                case 130:
                                    listener.onMessage130(activityThread, msg);
                                    break;
                                case 131:
                                    listener.onMessage131(activityThread, msg);
                                    break;
                                case 132:
                                    listener.onMessage132(activityThread, msg);
                                    break;
                                case 133:
                                    listener.onMessage133(activityThread, msg);
                                    break;
                                case 134:
                                    listener.onMessage134(activityThread, msg);
                                    break;
                                case 135:
                                    listener.onMessage135(activityThread, msg);
                                    break;
                                case 136:
                                    listener.onMessage136(activityThread, msg);
                                    break;
                                case 137:
                                    listener.onMessage137(activityThread, msg);
                                    break;
                                case 138:
                                    listener.onMessage138(activityThread, msg);
                                    break;
                                case 139:
                                    listener.onMessage139(activityThread, msg);
                                    break;
                                case 140:
                                    listener.onMessage140(activityThread, msg);
                                    break;
                                case 141:
                                    listener.onMessage141(activityThread, msg);
                                    break;
                                case 142:
                                    listener.onMessage142(activityThread, msg);
                                    break;
                                case 143:
                                    listener.onMessage143(activityThread, msg);
                                    break;
                                case 144:
                                    listener.onMessage144(activityThread, msg);
                                    break;
                                case 145:
                                    listener.onMessage145(activityThread, msg);
                                    break;
                                case 146:
                                    listener.onMessage146(activityThread, msg);
                                    break;
                                case 147:
                                    listener.onMessage147(activityThread, msg);
                                    break;
                                case 148:
                                    listener.onMessage148(activityThread, msg);
                                    break;
                                case 149:
                                    listener.onMessage149(activityThread, msg);
                                    break;
                                case 150:
                                    listener.onMessage150(activityThread, msg);
                                    break;
                                case 151:
                                    listener.onMessage151(activityThread, msg);
                                    break;
                                case 152:
                                    listener.onMessage152(activityThread, msg);
                                    break;
                                case 153:
                                    listener.onMessage153(activityThread, msg);
                                    break;
                                case 154:
                                    listener.onMessage154(activityThread, msg);
                                    break;
                                case 155:
                                    listener.onMessage155(activityThread, msg);
                                    break;
                            }
                        } catch (Throwable e) {
                            LogManager.report(e);
                        }
                    // With no original callback this returns false, so the Handler goes on to its
                    // own handleMessage as it would without the hook. Otherwise the original
                    // callback's result is returned unchanged, keeping its choice to consume the
                    // message.
                    return callback != null && callback.handleMessage(msg);
                }
            });
        } catch (Throwable e) {
            // A failed install is reported rather than thrown, so loading this class never fails
            // because of the hook.
            LogManager.report(e);
        }
    }

    /**
     * Returns the set itself rather than a copy, so changes made through it affect dispatch
     * directly.
     */
    public static HashSet<MessageListener> getListeners() {
        return listeners;
    }

    /**
     * Takes effect from the next message the wrapper handles. Calling it only triggers the hook
     * install if this is the first use of the class.
     */
    public static void addListener(MessageListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * Removing a listener that is not registered leaves the set unchanged.
     */
    public static void removeListener(MessageListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Every method has an empty body, so a subclass overrides only the codes it cares about. Each
     * method is called with the message's what equal to the number in its name.
     */
    public static abstract class MessageListener {

        public void onMessage100(Object activityThread, Message msg) {
        }

        public void onMessage101(Object activityThread, Message msg) {
        }

        public void onMessage102(Object activityThread, Message msg) {
        }

        public void onMessage103(Object activityThread, Message msg) {
        }

        public void onMessage104(Object activityThread, Message msg) {
        }

        public void onMessage105(Object activityThread, Message msg) {
        }

        public void onMessage106(Object activityThread, Message msg) {
        }

        public void onMessage107(Object activityThread, Message msg) {
        }

        public void onMessage108(Object activityThread, Message msg) {
        }

        public void onMessage109(Object activityThread, Message msg) {
        }

        public void onMessage110(Object activityThread, Message msg) {
        }

        public void onMessage111(Object activityThread, Message msg) {
        }

        public void onMessage112(Object activityThread, Message msg) {
        }

        public void onMessage113(Object activityThread, Message msg) {
        }

        public void onMessage114(Object activityThread, Message msg) {
        }

        public void onMessage115(Object activityThread, Message msg) {
        }

        public void onMessage116(Object activityThread, Message msg) {
        }

        public void onMessage118(Object activityThread, Message msg) {
        }

        public void onMessage119(Object activityThread, Message msg) {
        }

        public void onMessage120(Object activityThread, Message msg) {
        }

        public void onMessage121(Object activityThread, Message msg) {
        }

        public void onMessage122(Object activityThread, Message msg) {
        }

        public void onMessage123(Object activityThread, Message msg) {
        }

        public void onMessage124(Object activityThread, Message msg) {
        }

        public void onMessage125(Object activityThread, Message msg) {
        }

        public void onMessage126(Object activityThread, Message msg) {
        }

        public void onMessage127(Object activityThread, Message msg) {
        }

        public void onMessage128(Object activityThread, Message msg) {
        }

        public void onMessage129(Object activityThread, Message msg) {
        }

        public void onMessage130(Object activityThread, Message msg) {
        }

        public void onMessage131(Object activityThread, Message msg) {
        }

        public void onMessage132(Object activityThread, Message msg) {
        }

        public void onMessage133(Object activityThread, Message msg) {
        }

        public void onMessage134(Object activityThread, Message msg) {
        }

        public void onMessage135(Object activityThread, Message msg) {
        }

        public void onMessage136(Object activityThread, Message msg) {
        }

        public void onMessage137(Object activityThread, Message msg) {
        }

        public void onMessage138(Object activityThread, Message msg) {
        }

        public void onMessage139(Object activityThread, Message msg) {
        }

        public void onMessage140(Object activityThread, Message msg) {
        }

        public void onMessage141(Object activityThread, Message msg) {
        }

        public void onMessage142(Object activityThread, Message msg) {
        }

        public void onMessage143(Object activityThread, Message msg) {
        }

        public void onMessage144(Object activityThread, Message msg) {
        }

        public void onMessage145(Object activityThread, Message msg) {
        }

        public void onMessage146(Object activityThread, Message msg) {
        }

        public void onMessage147(Object activityThread, Message msg) {
        }

        public void onMessage148(Object activityThread, Message msg) {
        }

        public void onMessage149(Object activityThread, Message msg) {
        }

        public void onMessage150(Object activityThread, Message msg) {
        }

        public void onMessage151(Object activityThread, Message msg) {
        }

        public void onMessage152(Object activityThread, Message msg) {
        }

        public void onMessage153(Object activityThread, Message msg) {
        }

        public void onMessage154(Object activityThread, Message msg) {
        }

        public void onMessage155(Object activityThread, Message msg) {
        }
    }
}
