/*
 * Declares no fields, so a vote reply carries only what BaseResponse maps.
 */
package com.gardedex.founderforum.models.rising_star_vote;

import com.gardedex.founderforum.models.BaseResponse;

public class RisingStarVoteResponse extends BaseResponse {
}
