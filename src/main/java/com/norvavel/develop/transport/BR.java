/*
 * Assigns each bindable name a fixed int id, numbered 0 to 29 in alphabetical order of the names,
 * so the ids can be passed wherever a property id is expected.
 */
package com.norvavel.develop.transport;

/**
 * A data binding class which includes constants which are assigned and used in data binding
 */
public class BR {
  /**
   * Id 0 is the one the Android data binding library uses to signal that every property changed,
   * so it must stay 0.
   */
  public static final int _all = 0;

  /**
   * Every id must stay distinct; two names sharing a value could not be told apart by a change
   * listener.
   */
  public static final int bindLocation = 1;

  public static final int className = 2;

  public static final int click = 3;

  public static final int controller = 4;

  public static final int current = 5;

  public static final int device = 6;

  public static final int doneNum = 7;

  public static final int doneRate = 8;

  public static final int hasCancel = 9;

  public static final int hospital = 10;

  public static final int listener = 11;

  public static final int msg = 12;

  public static final int no = 13;

  public static final int parent = 14;

  public static final int picker = 15;

  public static final int report = 16;

  public static final int search = 17;

  public static final int startSeatList = 18;

  public static final int task = 19;

  public static final int taskItem = 20;

  public static final int taskNum = 21;

  public static final int taskType = 22;

  public static final int time = 23;

  public static final int title = 24;

  public static final int titleController = 25;

  public static final int type = 26;

  public static final int user = 27;

  public static final int version = 28;

  public static final int voiceTime = 29;
}
