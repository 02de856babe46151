package com.beltato.supersdk.manager;

/**
 * Has no fields of its own. getInstance creates the single instance on first use.
 */
public final class StateManager {

    private static StateManager instance;

    public static StateManager getInstance() {
        if (instance == null) {
            instance = new StateManager();
        }
        return instance;
    }

}
