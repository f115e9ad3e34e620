package com.lanrenia.example;

import java.security.Permission;

/**
 * What the real-name and minors' tests control: the time of day that the device and the
 * stand-in server read, and the process exit that the notices ask for.
 */
public final class Minors {

    private Minors() {
    }

    /** Sets the device's clock so that it reads the given hour now. */
    public static void clockAt(int hour) {
        ExampleGame.clockAt(hour);
    }

    /** Runs the action and returns the exit status it asked for (then stopped), or null if none. */
    static Integer exitStatus(Runnable action) {
        final Integer[] status = {null};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            action.run();
        } catch (SecurityException e) {
            if (status[0] == null) {
                throw e;
            }
        } finally {
            System.setSecurityManager(null);
        }
        return status[0];
    }

    /** The player registers a new account on the first login (after the permission notice). */
    static void register(ExampleGame device) {
        device.step("click OK");
        device.step("login");
        device.step("click cb_protocol");
        device.step("click sdk7477_login_account_register");
    }

    /** The player types a name and ID number on the real-name screen and submits them. */
    static void verify(ExampleGame device, String name, String idNumber) {
        device.step("type sdk7477_real_name " + name);
        device.step("type sdk7477_real_id_card " + idNumber);
        device.step("click sdk7477_real_name_bind");
    }
}
