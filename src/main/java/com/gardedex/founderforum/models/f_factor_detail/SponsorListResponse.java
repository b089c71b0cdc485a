package com.gardedex.founderforum.models.f_factor_detail;

import com.gardedex.founderforum.models.BaseResponse;

/**
 * Only the statuses are read.
 */
public class SponsorListResponse extends BaseResponse {

}
