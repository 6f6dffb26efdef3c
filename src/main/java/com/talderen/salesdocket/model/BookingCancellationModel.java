/*
 * Declares an empty Serializable type with no fields, so its instances carry no data.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;

public class BookingCancellationModel implements Serializable {
}
