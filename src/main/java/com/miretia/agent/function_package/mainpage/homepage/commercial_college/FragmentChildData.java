/*
 * A plain holder built from a fragment class and a tag, with arguments added through chained
 * putString and putInt calls. The container id and the fragment are set later by whoever adds the
 * fragment. The fragment field is package-visible, so code in this package can also read or set it
 * directly.
 */
package com.miretia.agent.function_package.mainpage.homepage.commercial_college;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * One list row that hosts a fragment: the fragment's class, its tag in the FragmentManager, the
 * arguments it is created with, the id of the container it was added to and, once added, the
 * fragment itself (kept so that a recycled row reuses it).
 */
public class FragmentChildData {
    private final Class<? extends Fragment> fragmentClass;
    private final String tag;
    /**
     * Created once and returned as it is by getArguments, so changes made through the getter or
     * through the put methods all land in the same Bundle.
     */
    private final Bundle arguments = new Bundle();
    private int containerViewId;
    Fragment fragment;

    public FragmentChildData(Class<? extends Fragment> fragmentClass, String tag) {
        this.fragmentClass = fragmentClass;
        this.tag = tag;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }

    public String getTag() {
        return tag;
    }

    public Bundle getArguments() {
        return arguments;
    }

    /**
     * Returns this so the put calls can be chained straight after the constructor.
     */
    public FragmentChildData putString(String key, String value) {
        arguments.putString(key, value);
        return this;
    }

    public FragmentChildData putInt(String key, int value) {
        arguments.putInt(key, value);
        return this;
    }

    public int getContainerViewId() {
        return containerViewId;
    }

    public void setContainerViewId(int containerViewId) {
        this.containerViewId = containerViewId;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
