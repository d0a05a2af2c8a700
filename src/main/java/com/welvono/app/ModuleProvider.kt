/*
 * Builds one of four player-related objects, chosen by mod, from a single dependency whose value
 * is cast to the type that branch needs; each get call constructs a new instance.
 */
package com.welvono.app

import android.content.Context

class ModuleProvider(private val fac: OnboardingModule,
    private  val dependency: DependencyProvider<*>,
                     private val mod: Int
                     ) : Provider2<Any> {
    override fun get(): Any {
        when (mod){
            0-> {
                val context= dependency.get() as Context
                return DataSourceConfig(context)}
            1-> {
                val playerPool= dependency.get() as PlayerPool
                return EntryCacheReader(playerPool)
            }
            2-> {
                val playerConfigHolder= dependency.get() as PlayerConfigHolder
                return  PlayerPool(ExoPlayerProvider(playerConfigHolder))
            }
            else ->{
                val playerConfig= dependency.get() as PlayerConfig
                return PlayerConfigHolder(playerConfig)
                }
        }
    }
}
