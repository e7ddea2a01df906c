/*
 * Holds two public static fields: a stack of activities and a volatile instance of this class.
 */
package app.listeners;

import android.app.Activity;

import java.util.Stack;

public class ActivityStackManager {
    public static Stack<Activity> activityStack;
    public volatile static ActivityStackManager instance;

}
