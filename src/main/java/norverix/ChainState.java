package norverix;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_10741;
import net.minecraft.class_18;
import net.minecraft.class_3218;
import net.minecraft.class_4844;

/**
 * Manages persistent storage of active chain connections between players.
 */
public class ChainState extends class_18 {

    // Liste interne des chaînes
    public List<PlayerChain> chains = new ArrayList<>();

    // Constructeur vide (pour la création initiale)
    public ChainState() {
    }

    // Constructeur pour le Codec (chargement depuis le disque)
    public ChainState(List<PlayerChain> chains) {
        // The list is copied so the stored one can be changed; a list decoded by the codec might
        // not be mutable.
        this.chains = new ArrayList<>(chains);
    }

    // Codec pour sauvegarder/charger une PlayerChain
    // On utilise forGetter pour expliquer comment récupérer la donnée depuis l'objet PlayerChain
    public static final Codec<PlayerChain> CHAIN_CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    // Codec des UUID
                    class_4844.field_25122.fieldOf("p1").forGetter(c -> c.player1),
                    class_4844.field_25122.fieldOf("p2").forGetter(c -> c.player2),
                    Codec.DOUBLE.optionalFieldOf("length", PlayerChain.DEFAULT_CHAIN_LENGTH).forGetter(c -> c.length)
            ).apply(instance, (p1, p2, len) -> new PlayerChain(p1, p2, len))
    );
    public static final Codec<ChainState> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    CHAIN_CODEC.listOf().fieldOf("chains").forGetter(state -> state.chains)
            ).apply(instance, ChainState::new)
    );

    /**
     * Il contient : l'ID de sauvegarde, le constructeur par défaut, et le système de Codec.
     * L'ID "norverix_chains" devient le nom du fichier .dat dans les dossiers de monde.
     */
    public static final class_10741<ChainState> TYPE = new class_10741<>(
            "norverix_chains",
            ChainState::new,
            CODEC,
            null
    );

    /**
     * Utilitaire pour récupérer l'état depuis n'importe quel serveur.
     * On utilise l'overworld du serveur car les données sont globales au monde.
     */
    public static ChainState getServerState(class_3218 level) {
        // Always reads from the overworld whatever level is passed, so every dimension shares one
        // saved state.
        return level.method_8503().method_30002().method_17983().method_17924(TYPE);
    }
}
