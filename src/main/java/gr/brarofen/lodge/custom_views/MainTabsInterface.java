/*
 * A contract for screens that build and expose their main tabs.
 */
package gr.brarofen.lodge.custom_views;

import gr.brarofen.lodge.objects.FragmentTab;

import java.util.ArrayList;

public interface MainTabsInterface {
    void setMainTabs();
    ArrayList<FragmentTab> getTheTabs();
    void setupAppBarLayout();
}
