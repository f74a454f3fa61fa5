/*
 * Base of the data models that screens watch (UserInfo). It carries no state of its own.
 */
package net.duohuo.core.dataview;

public abstract class DataObservable {
}
