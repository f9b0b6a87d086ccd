/*
 * Empty final class with no fields or methods of its own.
 */
package nl.cylator.flutter_integration.method_channels;

public final class ActivatedEvent {
}
