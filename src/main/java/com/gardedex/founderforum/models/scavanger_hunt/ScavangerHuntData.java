package com.gardedex.founderforum.models.scavanger_hunt;

/**
 * The "data" of a scavenger hunt reply. The app reads none of its keys.
 */
public class ScavangerHuntData {

}
