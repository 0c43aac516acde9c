package com.ralnerel.chat;

/**
 * Ids of the data-binding variables that this package's layouts declare.
 */
public class BR {
  public static final int _all = 0;

  public static final int chatViewModel = 1;

  public static final int messages = 2;

  public static final int surveyQuestions = 3;

  public static final int values = 4;

  public static final int viewModel = 5;
}
