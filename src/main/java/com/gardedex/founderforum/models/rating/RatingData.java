/*
 * Fieldless data holder, so Gson discards every key inside a rating's data.
 */
package com.gardedex.founderforum.models.rating;

public class RatingData {
}
