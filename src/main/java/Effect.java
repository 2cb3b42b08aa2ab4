/**
 * One entry of an EffectConfig's effects.
 */
class Effect {
}
