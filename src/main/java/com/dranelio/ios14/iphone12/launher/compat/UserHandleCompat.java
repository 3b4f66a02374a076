package com.dranelio.ios14.iphone12.launher.compat;

import android.os.Process;
import android.os.UserHandle;

public final class UserHandleCompat {
    private final UserHandle mUser;

    private UserHandleCompat(UserHandle user) {
        this.mUser = user;
    }

    public static UserHandleCompat myUserHandle() {
        return new UserHandleCompat(Process.myUserHandle());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof UserHandleCompat && mUser.equals(((UserHandleCompat) other).mUser);
    }

    @Override
    public int hashCode() {
        return mUser.hashCode();
    }
}
