/*
 * Ties string action names to singleton action objects. Each nested action class has a private
 * constructor and one shared INSTANCE, so actions can be compared by identity. Companion's map
 * links the five names to these instances.
 */
package nl.cylator.flutter_integration.oblanor_flutter;

import kotlin.TuplesKt;

import java.util.HashMap;

import kotlin.collections.MapsKt;

public interface OblanorActions {
    /**
     * Interface constant, so every user gets the one Companion object.
     */
    Companion companion = Companion.$$INSTANCE;

    public static final class AddMetaData implements OblanorActions {
        public static final AddMetaData INSTANCE = new AddMetaData();

        /**
         * The private constructor leaves INSTANCE as the only AddMetaData made outside this
         * interface.
         */
        private AddMetaData() {
        }
    }

    public static final class Companion {
        static final Companion $$INSTANCE = new Companion();
        /**
         * getMap hands back this mutable HashMap itself, so a change by any caller shows up in
         * every later lookup; an unknown name gives null from get.
         */
        private static final HashMap<String, OblanorActions> map = MapsKt.hashMapOf(TuplesKt.to("init_sdk", InitialiseSDK.INSTANCE), TuplesKt.to("trigger_event", TriggerEvent.INSTANCE), TuplesKt.to("add_meta_data", AddMetaData.INSTANCE), TuplesKt.to("remove_meta_data", RemoveMetaData.INSTANCE), TuplesKt.to("remove_all_meta_data", RemoveAllMetaData.INSTANCE));

        private Companion() {
        }

        public final HashMap<String, OblanorActions> getMap() {
            return map;
        }
    }

    public static final class InitialiseSDK implements OblanorActions {
        public static final InitialiseSDK INSTANCE = new InitialiseSDK();

        private InitialiseSDK() {
        }
    }

    public static final class RemoveAllMetaData implements OblanorActions {
        public static final RemoveAllMetaData INSTANCE = new RemoveAllMetaData();

        private RemoveAllMetaData() {
        }
    }

    public static final class RemoveMetaData implements OblanorActions {
        public static final RemoveMetaData INSTANCE = new RemoveMetaData();

        private RemoveMetaData() {
        }
    }

    public static final class TriggerEvent implements OblanorActions {
        public static final TriggerEvent INSTANCE = new TriggerEvent();

        private TriggerEvent() {
        }
    }
}
