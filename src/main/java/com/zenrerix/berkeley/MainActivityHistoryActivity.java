package com.zenrerix.berkeley;

/**
 * The history screen: the history page is the one that Login loads.
 */
public class MainActivityHistoryActivity extends Login {
}
