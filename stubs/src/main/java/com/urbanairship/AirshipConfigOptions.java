// Stands in for Urban Airship's AirshipConfigOptions; the app only passes it along.
package com.urbanairship;

public class AirshipConfigOptions {
}
