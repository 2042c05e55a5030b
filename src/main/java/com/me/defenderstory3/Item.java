package com.me.defenderstory3;

/**
 * A common interface for all store items.
 */
public interface Item {

    int getPrice();


    String getPriceAsText();


    String getName();


    String getSimpleName();
}
