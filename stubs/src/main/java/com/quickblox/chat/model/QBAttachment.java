// Stands in for the QuickBlox SDK's QBAttachment; the app only names the type.
package com.quickblox.chat.model;

public class QBAttachment {
}
