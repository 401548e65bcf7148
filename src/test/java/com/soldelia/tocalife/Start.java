/*
 * Launches the app through Host, prints the simple class name of the wca that Host.home returns,
 * then walks that object's window view tree and prints what is on screen. print descends through
 * shown view groups and prints each non-empty TextView on its own line. For each RecyclerView it
 * prints the list's resource entry name, then one line per attached row, which row builds. row
 * flattens a row's shown descendants into bracketed texts, plus "[image]" for each ImageView that
 * holds a drawable. Nothing is asserted, so the test fails only if a step throws.
 */
package com.soldelia.tocalife;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app with Robolectric as its host (see README.md): the stand-in server, the splash
 * told that it is online, the screen that the app then opens, and what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        wca home = Host.home();
        System.out.println("== " + home.getClass().getSimpleName());
        print(home.getWindow().getDecorView());
    }

    /** Each row of a list, and each text outside lists, that is shown. */
    private static void print(View view) {
        // isShown is false when any ancestor is hidden too, so returning here skips the whole
        // hidden subtree.
        if (!view.isShown()) {
            return;
        }
        // This check must come before the ViewGroup one, because a RecyclerView is a ViewGroup; in
        // the other order rows would print one text per line instead of one line per row.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            // getResourceEntryName throws Resources.NotFoundException for a view without an id, so
            // every shown list must have one.
            System.out.println(view.getResources().getResourceEntryName(view.getId()) + ":");
            // Only attached children are visited, so rows scrolled out of the laid-out area are
            // not printed.
            for (int i = 0; i < list.getChildCount(); i++) {
                System.out.println("  " + row(list.getChildAt(i)));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
    }

    /** The texts and the loaded images of a row. */
    private static String row(View view) {
        if (!view.isShown()) {
            return "";
        }
        if (view instanceof ViewGroup) {
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                row.append(row(((ViewGroup) view).getChildAt(i)));
            }
            return row.toString();
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            return "[" + ((TextView) view).getText() + "] ";
        }
        // An ImageView whose image has not arrived has a null drawable and adds nothing; a row
        // with the text "Green" and a loaded picture gives "[Green] [image] ".
        return view instanceof ImageView && ((ImageView) view).getDrawable() != null ? "[image] " : "";
    }
}
