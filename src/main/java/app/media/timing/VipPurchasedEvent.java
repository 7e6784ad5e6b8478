package app.media.timing;

/**
 * EventBus event: VIP was bought.
 */
public class VipPurchasedEvent {
}
