/*
 * Lazily created singleton with no fields; its static checkState returns at once, so calling it
 * needs no instance and has no effect.
 */
package com.beltato.supersdk.manager;

public final class StateManager {

    private static StateManager instance;

    public static StateManager getInstance() {
        if (instance == null) {
            instance = new StateManager();
        }
        return instance;
    }

    /**
     * 打开客服前调用。StateManager 不保存任何状态，所以没有需要检查的内容。
     */
    public static void checkState() {
    }

}
