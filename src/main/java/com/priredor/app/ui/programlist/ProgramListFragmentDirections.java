/*
 * Exposes the program list screen's navigation action by forwarding the UZGType unchanged to
 * NavigationDirections, which builds the action.
 */
package com.priredor.app.ui.programlist;

import com.priredor.app.NavigationDirections;
import com.priredor.app.UZGType;

public class ProgramListFragmentDirections {

    /**
     * Gives Java callers one entry point to the program-list navigation action for a given
     * UZGType.
     */
    public static NavigationDirections.ActionToProgramListFragment actionToProgramListFragment(UZGType type) {
        return NavigationDirections.actionToProgramListFragment(type);
    }
}
