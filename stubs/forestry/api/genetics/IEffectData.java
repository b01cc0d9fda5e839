// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.genetics;

/** Per-housing storage a bee effect keeps between runs. */
public interface IEffectData {
}
