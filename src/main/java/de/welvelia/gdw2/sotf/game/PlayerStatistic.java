package de.welvelia.gdw2.sotf.game;

import de.welvelia.gdw2.sotf.config.Config;
import de.welvelia.gdw2.sotf.utils.AssetLoader;

import java.util.List;

/**
 * The statistics class which contains every statistic of a player. It has
 * his kill count, death count and a counter, for every fruit, weapon or a
 * other new entity a player has. The counted entities are taken from the
 * eatables in the config, see: constructor
 * 
 */
public class PlayerStatistic {

    /**
     * each field in this array represent the count of
     * a specific fruit, weapon or a other new entity a player has eaten
     */
    private int[] eatenentitys;
    
    /**
     * the different Entityes as string
     */
    private String[] entitynames;
    
    /**
     * the kill counter
     */
    private int kills;
    
    /**
     * the death counter
     */
    private int deaths;

    /**
     * Constructor of this class.
     * Every eatable of the config gets a counter in the statistics
     */
    public PlayerStatistic() {
        int anz = 0;
        int number = 0;
        this.kills = 0;
        this.deaths = 0;

        // create the array
        List<Config.Eatables.Eatable> eatables = AssetLoader.getInstance().getConfig().getEatables().getEatable();
        anz = eatables.size();

        // Both arrays are sized from the same eatables list, so index i of the counters always
        // belongs to index i of the names. The two setters can replace either array alone and
        // break that pairing.
        this.eatenentitys = new int[anz];
        this.entitynames = new String[anz];

        // write the names of the Entitys into an array
        for (Config.Eatables.Eatable eatable : eatables) {
            // Names keep the order of the config list, and every counter starts at zero.
            this.entitynames[number] = eatable.getType();
            number++;
        }
    }

    /**
     * get the killcounter of the player
     * 
     * @return killcounter
     */
    public int getKills() {
        return this.kills;
    }

    /**
     * set the killcounter of the player
     * 
     * @param kills
     *            the killcount of this player
     */
    public void setKills(int kills) {
        this.kills = kills;
    }
    
    /**
     * get the deathcounter of the player
     * 
     * @return deathcounter
     */
    public int getDeaths() {
        return this.deaths;
    }

    /**
     * set the deathcounter of the player
     * 
     * @param deaths
     *            the deathcount of this player
     */
    public void setDeaths(int deaths) {
        this.deaths = deaths;
    }

    /**
     * adds one to counter which represent the entity of the incoming type
     * 
     * @param type
     *            type of entity which to inc
     */
    public void addEatEntity(String type) {
        // Every slot whose name equals the type is raised, so a type listed twice in the config
        // counts twice. An unknown type changes nothing.
        for (int i = 0; i < this.eatenentitys.length; i++) {
            if (this.entitynames[i].equals(type)) {
                this.eatenentitys[i]++;
            }
        }
    }

    /**
     * @return the eatenentitys
     */
    public int[] getEatenentitys() {
        // This returns the live array, so a caller that writes into it changes the player's
        // counts.
        return eatenentitys;
    }

    /**
     * @param eatenentitys the eatenentitys to set
     */
    public void setEatenentitys(int[] eatenentitys) {
        this.eatenentitys = eatenentitys;
    }

    /**
     * @return the entitynames
     */
    public String[] getEntitynames() {
        return entitynames;
    }

    /**
     * @param entitynames the entitynames to set
     */
    public void setEntitynames(String[] entitynames) {
        this.entitynames = entitynames;
    }

}
