/*
 * Starts view intents for a URI, and keeps this app from handling its own links by sending them to
 * another app. The guarded launcher resolves the default handler first and either starts it
 * directly or builds a chooser limited to other apps that open web links.
 */
package me.pelmetia.extension

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable

import ru.farfor.R

class ContextUtils {
    companion object {
        fun launchBrowserSimple(context: Context, uri: Uri) {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            val bundle = Bundle()
            bundle.putBoolean("new_window", true)
            intent.putExtras(bundle)
            // Throws when no activity can handle the URI, since nothing checks first.
            context.startActivity(intent)
        }

        fun launchBrowserStaticIgnoringThisApplication(context: Context, uri: Uri) {
            val intent = Intent(Intent.ACTION_VIEW, uri)

            // With no resolvable handler the method returns without doing anything.
            val resolved = context.packageManager.resolveActivity(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY
            ) ?: return
            if (resolved.activityInfo.packageName != context.packageName) {
                context.startActivity(intent)
                return
            }

            // This app would handle the intent itself, so offer the other
            // apps that can open web links in a chooser instead.
            val intentForPrompt = Intent(Intent.ACTION_VIEW, Uri.parse("https://"))
            // Candidates come from apps that view https links, not from the given URI itself.
            val resolveInfos =
                context.packageManager.queryIntentActivities(intentForPrompt, 0)
            val ownPackageName = context.packageName

            // Filter apps to exclude our activity.
            val mCandidatesResolveInfo:
                    MutableList<ResolveInfo> = ArrayList()
            for (info in resolveInfos) {
                if (info.activityInfo.packageName != ownPackageName) {
                    mCandidatesResolveInfo.add(info)
                }
            }

            // Create intents for candidate apps.
            val candidatesIntent: MutableList<Intent> = ArrayList()
            // Each candidate gets its own intent carrying the original URI, pinned to its package.
            for (info in mCandidatesResolveInfo) {
                candidatesIntent.add(
                    Intent(Intent.ACTION_VIEW, uri)
                        .setPackage(info.activityInfo.packageName)
                )
            }
            // Copied because removeAt below mutates the list; with candidates A, B, C the chooser
            // targets A and lists B and C as initial intents.
            val intents: MutableList<Intent> = ArrayList(candidatesIntent)

            // Launch a chooser dialog for the intent if candidate app isn't empty.
            if (intents.size > 0) {
                val intentChooser = Intent.createChooser(
                    intents.removeAt(0),
                    context.getString(R.string.choose_application)
                )
                intentChooser.putExtra(
                    Intent.EXTRA_INITIAL_INTENTS,
                    intents.toTypedArray<Parcelable>()
                )
                context.startActivity(intentChooser)
            }
        }
    }
}
