/**
 * Owner of an EffectConfig.
 */
class EffectOwner {
}
