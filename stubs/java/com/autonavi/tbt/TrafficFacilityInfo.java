// Stand-in for the AutoNavi navigation engine (com.autonavi.tbt): a traffic facility callback
// payload, used as a type only.
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
